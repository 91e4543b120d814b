/*
 * Empty abstract Base subtype; EntityGrid accepts only row types that extend it.
 */
package com.zaltator.medicalcloud.bean;

public abstract class Entity extends Base {
}
