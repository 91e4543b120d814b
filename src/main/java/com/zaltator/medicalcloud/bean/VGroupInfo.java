/*
 * Pairs a VForumGroup with a HadJoined flag; the plain accessors add no checks, so ForumGroup
 * stays null until set.
 */
package com.zaltator.medicalcloud.bean;

public class VGroupInfo extends Entity {

    public boolean HadJoined;
    public VForumGroup ForumGroup;

    public boolean isHadJoined() {
        return HadJoined;
    }

    public void setHadJoined(boolean hadJoined) {
        HadJoined = hadJoined;
    }

    public VForumGroup getForumGroup() {
        return ForumGroup;
    }

    public void setForumGroup(VForumGroup forumGroup) {
        ForumGroup = forumGroup;
    }
}
