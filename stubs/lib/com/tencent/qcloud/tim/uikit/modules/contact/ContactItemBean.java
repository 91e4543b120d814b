// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class modules.contact.ContactItemBean:
// one contact of the contact list.
package com.tencent.qcloud.tim.uikit.modules.contact;

public class ContactItemBean {

    private String id;
    private String nickname;

    public ContactItemBean(String id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
