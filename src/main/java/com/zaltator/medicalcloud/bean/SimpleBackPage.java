/*
 * Maps each page to an integer code, a title string resource, the class that shows it and a
 * second-page flag. A caller holding only the integer resolves it with getPageByValue, then reads
 * the class and title through the getters. The codes are unique but have gaps and do not follow
 * declaration order. All four fields are public and mutable, so each constant's data is state
 * shared by the whole process.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.fragment.AddNewFriendFragment;
import com.zaltator.medicalcloud.ui.fragment.BindingMobilePhoneInfoFragment;
import com.zaltator.medicalcloud.ui.fragment.CaseAddFragment;
import com.zaltator.medicalcloud.ui.fragment.CommentReplyDetailFragment;
import com.zaltator.medicalcloud.ui.fragment.ExpertInfoFragment;
import com.zaltator.medicalcloud.ui.fragment.LiveDetailFragment;
import com.zaltator.medicalcloud.ui.fragment.MediaInputFragment;
import com.zaltator.medicalcloud.ui.fragment.MissionFragment;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;
import com.zaltator.medicalcloud.ui.fragment.MyLiveFragment;
import com.zaltator.medicalcloud.ui.fragment.SettingsFragment;
import com.zaltator.medicalcloud.ui.fragment.SignFragment;
import com.zaltator.medicalcloud.ui.fragment.VerifyMobilePhoneFragment;
import com.zaltator.medicalcloud.ui.fragment.WaterMarkSetFragment;
import com.zaltator.medicalcloud.ui.fragment.WebViewFragment;
import com.zaltator.medicalcloud.ui.fragment.WorkOrder.NewOrderFragment;
import com.zaltator.medicalcloud.ui.fragment.WorkOrder.WorkOrderInfoFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationCaseDetailInfoFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationManagerInfoFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationMessageChatFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationSearchFragment;
import com.zaltator.medicalcloud.ui.fragment.cooperation.MedicalHistoryEditFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleCreateFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleDetailFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleMemberManagerFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleTabsEditFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumGroupAddFileFragment;
import com.zaltator.medicalcloud.ui.fragment.my.AuthenticationFragment;
import com.zaltator.medicalcloud.ui.fragment.my.SendVideoCouponFragment;
import com.zaltator.medicalcloud.ui.fragment.my.UploadVideoTaskFragment;
import com.zaltator.medicalcloud.ui.fragment.my.VideoTabsFragment;
import com.zaltator.medicalcloud.ui.fragment.treatment.JoinTreatmentGroupMenuFragment;
import com.zaltator.medicalcloud.ui.fragment.treatment.TreatmentGroupDetailFragment;
import com.zaltator.medicalcloud.ui.fragment.treatment.TreatmentMemberManagerFragment;
import com.zaltator.medicalcloud.ui.fragment.treatment.TreatmentUserJoinReviewFragment;

import com.zaltator.medicalcloud.ui.page.CommunityTab;
import com.zaltator.medicalcloud.ui.page.InputDialogUtil;
import com.zaltator.medicalcloud.ui.page.MyCardCouponFragment;
import com.zaltator.medicalcloud.ui.page.MyMessageFragment;
import com.zaltator.medicalcloud.ui.page.SendRedpacketFragment;
import com.zaltator.medicalcloud.ui.page.ShopFragment;
import com.zaltator.medicalcloud.ui.page.MobilePhoneVerifyFragment;
import com.zaltator.medicalcloud.ui.page.WebViewCustomFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsFragment;
import com.zaltator.medicalcloud.ui.page.ForumHotGroupsFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsSearchFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumDetailFragment;
import com.zaltator.medicalcloud.ui.page.CaseSelectFragment;
import com.zaltator.medicalcloud.ui.page.MyExpertFragment;
import com.zaltator.medicalcloud.ui.page.UserFollowFragment;
import com.zaltator.medicalcloud.ui.page.CreditRecordFragment;
import com.zaltator.medicalcloud.ui.page.forum.ForumGroupDocumentationFragment;
import com.zaltator.medicalcloud.ui.page.forum.ForumAllListFragment;
import com.zaltator.medicalcloud.ui.page.forum.ForumCategoryFragment;
import com.zaltator.medicalcloud.ui.page.forum.CircleCreateMemberFragment;
import com.zaltator.medicalcloud.ui.page.forum.CircleMemberFragment;
import com.zaltator.medicalcloud.ui.page.forum.MyCirclesFragment;
import com.zaltator.medicalcloud.ui.page.ForumHotListFragment;
import com.zaltator.medicalcloud.ui.page.ForumSearchFragment;
import com.zaltator.medicalcloud.ui.page.SearchGroupFragment;
import com.zaltator.medicalcloud.ui.page.MyConversationFragment;
import com.zaltator.medicalcloud.ui.page.live.LiveHistoryPaidFragment;
import com.zaltator.medicalcloud.ui.page.media.VideoResourcePaidFragment;
import com.zaltator.medicalcloud.ui.page.media.ForumGroupVideoFragment;
import com.zaltator.medicalcloud.ui.page.media.CollectMyVideoFragment;
import com.zaltator.medicalcloud.ui.page.media.VideoCourseFragment;
import com.zaltator.medicalcloud.ui.page.media.LiveWonderfulFragment;
import com.zaltator.medicalcloud.ui.page.media.LiveSchoolHomePageFragment;
import com.zaltator.medicalcloud.ui.page.my.BoughtMyFragment;
import com.zaltator.medicalcloud.ui.page.my.CouponRequestHistoryFragment;
import com.zaltator.medicalcloud.ui.page.my.CollectMyFragment;
import com.zaltator.medicalcloud.ui.page.my.CouponRequestFragment;
import com.zaltator.medicalcloud.ui.page.my.VideoCourseMyFragment;
import com.zaltator.medicalcloud.ui.page.my.MaliCouponFragment;
import com.zaltator.medicalcloud.ui.fragment.GrabGrainFragment;
import com.zaltator.medicalcloud.ui.page.treatment.TreatmentGroupMemberFragment;
import com.zaltator.medicalcloud.ui.page.treatment.TreatmentGroupMsgFragment;
import com.zaltator.medicalcloud.ui.page.treatment.TreatmentWorkUnitRelatedFragment;
import com.zaltator.medicalcloud.ui.page.treatment.TreatmentSearchFragment;
import com.zaltator.medicalcloud.ui.page.treatment.TreatmentGroupJoinedFragment;
import com.zaltator.medicalcloud.ui.page.cooperation.CooperationFragment;
import com.zaltator.medicalcloud.ui.page.workorder.MyOrderFragment;
import com.zaltator.medicalcloud.ui.page.CirclesJoinFragment;
import com.zaltator.medicalcloud.ui.page.LiveGuestChooseFragment;
import com.zaltator.medicalcloud.ui.page.LiveListFragment;
import com.zaltator.medicalcloud.ui.page.LiveVideoOnDemandAreaFragment;
import com.zaltator.medicalcloud.ui.fragment.MyInfoDetailFragment;
import com.zaltator.medicalcloud.ui.common.ForumSelectShowFragment;
import com.zaltator.medicalcloud.video.player.FragmentListener;
import com.zaltator.medicalcloud.picker.VideoSelectFragment;

/**
 * The integer code identifies a page, not ordinal(). Declaration order and code order differ:
 * FORUM_GROUP_MSG (104) sits between 90 and 89, and 1 to 31 come last. The codes 21, 37, 40, 51,
 * 52, 55 and 56 belong to no constant.
 */
public enum SimpleBackPage {
    /**
     * Shares its title resource with BINDING_MOBILE_PHONE_VERIFY (5), but each points at a
     * different class, so the title alone does not tell the two pages apart.
     */
    VERIFY_MOBILE_PHONE(103, R.string.actionbar_title_verify_mobile_phone,
            MobilePhoneVerifyFragment.class, false),

    WATERMARK_SET(102, R.string.watermark_settings, WaterMarkSetFragment.class, false),
    /**
     * Its title is the resource named empty_string, unlike the other constants, which each name a
     * page-specific string.
     */
    FORUM_GROUP_DOCUMENTATION(101, R.string.empty_string, ForumGroupDocumentationFragment.class, false),

    BOUGHT_MY_FRAGMENT(100,R.string.menu_bought, BoughtMyFragment.class, false),

    VIDEO_VIDEORESOURCE_PAID(99,R.string.video_videoresource_has_been_paid, VideoResourcePaidFragment.class, false),

    LIVE_HISTORY_PAID(98,R.string.live_history_has_been_paid, LiveHistoryPaidFragment.class, false),

    FORUM_GROUP_ADD_FILE(97,R.string.add_file_data, ForumGroupAddFileFragment.class, false),

    FORUM_GROUP_VIDEO(96,R.string.forum_homepage, ForumGroupVideoFragment.class, false),

    FORUM_GROUPS_NEW(95, R.string.forum_homepage, ForumGroupsNewFragment.class, false),

    TREATMENT_JOIN_REVIEW(94, R.string.treatment_join_review, TreatmentUserJoinReviewFragment.class, false),

    TREATMENT_SEARCH(93, R.string.treatment_search, TreatmentSearchFragment.class, false),

    TREATMENT_WROK_UNIT_RELATED(92, R.string.treatment_wrok_unit_related, TreatmentWorkUnitRelatedFragment.class, false),

    SEARCH_TREATMENT_GROUP(91, R.string.search_treatment_group, JoinTreatmentGroupMenuFragment.class, false),

    TREATMENT_GROUP_MSG(90, R.string.actionbar_title_message_center, TreatmentGroupMsgFragment.class, false),

    /**
     * Declared out of numeric order and holding the highest code, 104. Its class is written fully
     * qualified rather than imported.
     */
    FORUM_GROUP_MSG(104, R.string.page_msg_circle, com.zaltator.medicalcloud.ui.page.ForumGroupMessageFragment.class, false),

    TREATMENT_GROUP_JOINED(89, R.string.treatment_group_joined, TreatmentGroupJoinedFragment.class, false),

    TREATMENT_GROUP_DETAIL(88, R.string.treatment_group_detail, TreatmentGroupDetailFragment.class, false),

    /**
     * Shares the setting title with CIRCLE_MEMBER_MANAGER (77), though the two open different
     * classes.
     */
    TREATMENT_MEMBER_MANAGER(87, R.string.setting, TreatmentMemberManagerFragment.class, false),

    TREATMENT_GROUP_MEMBER(86, R.string.graded_treatment_group_list, TreatmentGroupMemberFragment.class, false),

    USER_AUTHENTICATION(85, R.string.user_authentication, AuthenticationFragment.class, false),

    COMMENT_REPLY_DETAIL(84, R.string.video_comment_details, CommentReplyDetailFragment.class, false),

    /**
     * MEDIA_INPUT_COMMENT and MEDIA_INPUT_FRAGMENT share the input_content title but point at
     * different classes, InputDialogUtil and MediaInputFragment.
     */
    MEDIA_INPUT_COMMENT(83, R.string.input_content, InputDialogUtil.class, false),

    MEDIA_INPUT_FRAGMENT(82, R.string.input_content, MediaInputFragment.class, false),

    FORUM_CATEGORY(81, R.string.forum_choose_category, ForumCategoryFragment.class, false),

    /**
     * ForumHotListFragment also backs TA_PUBLISH_FORUM (9) and MY_MARK_FORUM (10), so whatever
     * opens the class must use the code or extra arguments to tell these three pages apart.
     */
    FORUM_HOT_LIST(80, R.string.forum_hot_discussion, ForumHotListFragment.class, false),

    CIRCLE_TABS_FRAGMENT(79, R.string.tags_video, CircleTabsEditFragment.class, false),

    FORUM_ALL_LIST(78, R.string.forum_all_list, ForumAllListFragment.class, false),

    CIRCLE_MEMBER_MANAGER(77, R.string.setting, CircleMemberManagerFragment.class, false),

    CIRCLE_CREATE_MEMBER(76, R.string.circle_member, CircleCreateMemberFragment.class, false),

    CIRCLE_MEMBER(75, R.string.circle_member, CircleMemberFragment.class, false),

    CRICLE_DETAIL(74, R.string.circle_detail, CircleDetailFragment.class, false),

    CREATE_CIRCLE(73, R.string.title_create_cricle, CircleCreateFragment.class, false),

    SEND_VIDEO_COUPON_FRAGMENT(72, R.string.send_video_coupon, SendVideoCouponFragment.class, false),

    COUPON_REQUEST_HISTORY(71, R.string.coupon_request_history, CouponRequestHistoryFragment.class, false),

    VIDEO_TABS_FRAGMENT(70, R.string.tags_video, VideoTabsFragment.class, false),

    COLLECT_UPLOAD_VIDEO_TASK(69, R.string.menu_upload_video_task, UploadVideoTaskFragment.class, false),

    COLLECT_MY_VIDEO(68, R.string.my_video, CollectMyVideoFragment.class, false),

    COLLECT_MY(67, R.string.my_favorite, CollectMyFragment.class, false),

    COUPON_REQUEST_FRAGMENT(66, R.string.coupon_request, CouponRequestFragment.class, false),

    VIDEO_SELECT(65, R.string.select_video, VideoSelectFragment.class, false),

    VIDEO_COURSE_MY(64, R.string.my_video, VideoCourseMyFragment.class, false),

    MALI_COUPON(63, R.string.mali_coupon, MaliCouponFragment.class, false),

    VIDEO_COURSE(62, R.string.video_course, VideoCourseFragment.class, false),

    LIVE_WUNDERFUL(61, R.string.wonderful_live_broadcast, LiveWonderfulFragment.class, false),

    LIVE_SCHOOL_HOME_PAGE(60, R.string.live_list_title, LiveSchoolHomePageFragment.class, false),

    LIVE_LIST_FRAGMENT(59, R.string.live_list_title, LiveListFragment.class, false),

    LIVE_VIDEO_ON_DEMAND_AREA(58, R.string.live_video_on_demand_area, LiveVideoOnDemandAreaFragment.class, false),

    SEARCH_GROUP(57, R.string.group_search, SearchGroupFragment.class, false),

    CIRCLES_JOIN(54, R.string.discovery_groups, CirclesJoinFragment.class, false),

    /**
     * clz is typed Class<?>, so nothing here checks that the class is a fragment. This entry
     * points at FragmentListener.
     */
    LIVE_VIDEO_FRAGMENT(53, R.string.vod_video_player, FragmentListener.class, false),

    MY_CIRCLES(50, R.string.my_circles, MyCirclesFragment.class, false),

    FORUM_SELECT_SHOW(49, R.string.forum_select_show, ForumSelectShowFragment.class, false),

    MY_CARD_COUPON(48, R.string.my_card_coupon, MyCardCouponFragment.class, false),

    /**
     * LIVE_HISTORY, LIVE_APPOINTMENT, LIVE_MYLIVE and LIVE_PREVIEW all point at CommunityTab. Only
     * their codes (47, 46, 45, 42) and titles differ.
     */
    LIVE_HISTORY(47, R.string.live_history_watch, CommunityTab.class, false),

    LIVE_APPOINTMENT(46, R.string.live_appointment, CommunityTab.class, false),

    LIVE_MYLIVE(45, R.string.mylive, CommunityTab.class, false),

    MY_LIVE(44, R.string.my_live, MyLiveFragment.class, false),

    LIVE_GUEST_CHOOSE_FRAGMENT(43, R.string.text_live_guest_selected, LiveGuestChooseFragment.class, false),

    LIVE_PREVIEW(42, R.string.live_preview, CommunityTab.class, false),

    LIVE_DETAIL(41, R.string.live_detail_, LiveDetailFragment.class, false),

    /**
     * SEND_REDPAKET and GRAB_GRAIN both use the grab_grain title but open different classes.
     */
    SEND_REDPAKET(39, R.string.grab_grain,SendRedpacketFragment.class, false),

    GRAB_GRAIN(38, R.string.grab_grain,GrabGrainFragment.class, false),

    /**
     * 论坛分类详情
     */
    FORUM_GROUPS(32, R.string.forum_homepage, ForumGroupsFragment.class, false),
    /**
     * 论坛热门分类
     */
    FORUM_HOT_GROUPS(33, R.string.forum_jon_groups, ForumHotGroupsFragment.class, false),
    /**
     * 论坛分类搜索
     */
    FORUM_GROUPS_SEARCH(34, R.string.forum_groups_search, ForumGroupsSearchFragment.class, false),

    /**
     * WEBVIEW and WEBVIEW_CUSTOM share one title resource and differ only in code and class.
     */
    WEBVIEW(35, R.string.forum_groups_webview, WebViewFragment.class, false),

    WEBVIEW_CUSTOM(36, R.string.forum_groups_webview, WebViewCustomFragment.class, false),

    /**
     * 新病例
     */
    NEW_CASE(1, R.string.actionbar_title_new_case, CaseAddFragment.class, false),
    /**
     * 我的资料
     */
    MY_INFORMATION(2, R.string.actionbar_title_my_information,
            MyInformationFragment.class, false),

    /**
     * 我的资料详情
     */
    MINE_DETAIL(3, R.string.mine_info_edit,
            MyInfoDetailFragment.class, false),
    /**
     * 绑定手机
     */
    BINDING_MOBILE_PHONE(4, R.string.actionbar_title_binding_mobile_phone,
            BindingMobilePhoneInfoFragment.class, false),

    BINDING_MOBILE_PHONE_VERIFY(5, R.string.actionbar_title_verify_mobile_phone,
            VerifyMobilePhoneFragment.class, false),
    /**
     * 设置
     */
    SETTING(6, R.string.actionbar_title_setting, SettingsFragment.class, false),

    /**
     * 论坛帖子详情
     */
    FORUM_DETAIL(7, R.string.forum_detail, ForumDetailFragment.class, false),

    /**
     * 病例选择
     */
    CASE_SELECT(8, R.string.select_case, CaseSelectFragment.class, false),

    /**
     * TA的发布
     */
    TA_PUBLISH_FORUM(9, R.string.ta_publish_forum, ForumHotListFragment.class, false),


    /**
     * 我的收藏
     */
    MY_MARK_FORUM(10, R.string.my_favorite, ForumHotListFragment.class, false),

    /**
     * 我的消息
     */
    MY_MESSAGE(11, R.string.message, MyMessageFragment.class, false),

    /**
     * 我的会话
     */
    MY_CONVERSATION(12, R.string.message, MyConversationFragment.class, false),
    /**
     * 意向协作
     */
    COOPERATION(13, R.string.case_cooperation_title, CooperationFragment.class, true),
    /**
     * 协作详情
     */
    COOPERATION_INFO(14, R.string.cooperation_case_detail, CooperationCaseDetailInfoFragment.class, true),
    /**
     * 我的工单
     */
    MY_ORDER(15, R.string.my_order, MyOrderFragment.class, false),
    /**
     * 新建工单
     */
    NEW_ORDER(16, R.string.title_new_order, NewOrderFragment.class, false),
    /**
     * 工单详情
     */
    WORK_ORDER_INFO(17, R.string.title_work_order_detail, WorkOrderInfoFragment.class, false),
    /**
     * 我的专家
     */
    MY_EXPERT(18, R.string.my_expert, MyExpertFragment.class, false),
    /**
     * 专家详情
     */
    EXPERT_INFO(19, R.string.title_expert_info, ExpertInfoFragment.class, false),
    /**
     * 用户关注
     */
    USER_FOLLOW(20, R.string.my_following_title, UserFollowFragment.class, false),

    /**
     * 商城
     */
    SHOP(22, R.string.shop, ShopFragment.class, false),
    /**
     * 我的麦粒
     */
    MISSION(23, R.string.my_maili, MissionFragment.class, false),
    /**
     * 签到 fragment
     */
    SIGN(24, R.string.sign, SignFragment.class, false),
    /**
     * 经验记录
     */
    CREDIT_RECORD(25, R.string.record, CreditRecordFragment.class, false),
    /**
     * 帖子搜索
     */
    FORUM_SEARCH(26, R.string.forum_search, ForumSearchFragment.class, false),
    /**
     * 新朋友
     */
    ADD_NEW_FRIEND(27, R.string.title_add_new_friend, AddNewFriendFragment.class, false),
    /**
     * 案例详情(任务管理)
     */
    COOPERATION_TASK_MANAGER_INFO(28, R.string.title_cooperation_detail, CooperationManagerInfoFragment.class, true),
    /**
     * 修改病情履历
     */
    MEDICAL_HISTORY_EDIT(29, R.string.check_history_description, MedicalHistoryEditFragment.class, true),
    /**
     * 协作聊天
     */
    COOPERATION_MESSAGE(30, R.string.title_cooperation_reply, CooperationMessageChatFragment.class, true),
    /**
     * 协作搜索
     */
    COOPERATION_SEARCH(31, R.string.title_cooperation_search, CooperationSearchFragment.class, true)
   ;

    /**
     * Key searched by getPageByValue. It is public and has a setter, so a change on one constant
     * alters lookups everywhere. If two constants ever held the same code, the one declared first
     * would always be returned.
     */
    public int value;

    /**
     * String resource id for the page title, as an R.string constant. Several constants share the
     * same id.
     */
    public int title;

    /**
     * Class that shows the page. It is typed Class<?>, so any class is accepted. Several constants
     * point at the same class.
     */
    public Class<?> clz;

    /**
     * True only for the six cooperation constants: COOPERATION, COOPERATION_INFO,
     * COOPERATION_TASK_MANAGER_INFO, MEDICAL_HISTORY_EDIT, COOPERATION_MESSAGE and
     * COOPERATION_SEARCH. Every other constant passes false.
     */
    public boolean isSecondPage;

    /**
     * Stores the four arguments as given, with no checks on range or uniqueness, once per constant
     * when the enum class initializes.
     */
    private SimpleBackPage(int value, int title, Class<?> clz, boolean isSecondPage) {
        this.value = value;
        this.title = title;
        this.clz = clz;
        this.isSecondPage = isSecondPage;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals val. Each
     * call to values() builds a fresh array copy, so a lookup costs one allocation plus a linear
     * pass. Example: getPageByValue(13) returns COOPERATION, and getPageByValue(21) finds no match
     * and returns null.
     */
    public static SimpleBackPage getPageByValue(int val) {
        for (SimpleBackPage p : values()) {
            if (p.getValue() == val) {
                return p;
            }
        }
        // Reached when no constant holds the code, so callers must handle null before calling
        // getClz or getTitle.
        return null;
    }

    /**
     * Returns the current clz, which setClz may have replaced since the constant was built.
     */
    public Class<?> getClz() {
        return clz;
    }

    public int getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public boolean isSecondPage() {
        return isSecondPage;
    }

    /**
     * Enum constants are single shared instances, so these setters change the page for every
     * holder of the constant for the rest of the process, not just for one caller.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public void setSecondPage(boolean isSecondPage) {
        this.isSecondPage = isSecondPage;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * Changing a code here changes what getPageByValue returns for both the old and the new
     * number.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
