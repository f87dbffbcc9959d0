/*
 * Maps this module's 34 data-binding layouts between resource ids, root-view tags and binding
 * classes. A request with an R.layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to a dense local
 * id from 1 to 34. The switch in getDataBinder then compares the root view's tag with the single
 * tag that layout accepts and, on a match, builds that layout's BindingImpl class over the view.
 * getLayoutId runs the other way, from tag to R.layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString names binding-variable ids through InnerBrLookup. All three tables are
 * filled once in static initializers and only read afterwards.
 */
package com.dorritia.honeyVem.member;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dorritia.honeyVem.member.databinding.ActivityCityBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityForgetPppwdBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityForgetPwdBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityGuideBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityHealthKnowledgeBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityKeepHealthDetailBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityLoginBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityLoginMacBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityMainBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityMessageBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityNearbyMachineBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityNewPwdBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityOtherLoginBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityRegisterBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityRelationMainBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityReplaceOnePhoneBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityReplacePhoneBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityStartupBindingImpl;
import com.dorritia.honeyVem.member.databinding.ActivityWebBindingImpl;
import com.dorritia.honeyVem.member.databinding.FragmentHealthBindingImpl;
import com.dorritia.honeyVem.member.databinding.FragmentHomeBindingImpl;
import com.dorritia.honeyVem.member.databinding.FragmentMachineBindingImpl;
import com.dorritia.honeyVem.member.databinding.FragmentMessageBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemEvaluteReplyViewBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemHealthDetailViewBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemHealthViewBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemNearbyMachineViewBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemOrderMessageBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemReplyViewBindingImpl;
import com.dorritia.honeyVem.member.databinding.ItemSystemMessageBindingImpl;
import com.dorritia.honeyVem.member.databinding.NavigationTabbarBindingImpl;
import com.dorritia.honeyVem.member.databinding.TitleBarBindingImpl;
import com.dorritia.honeyVem.member.databinding.ViewHealthDetailHeadBindingImpl;
import com.dorritia.honeyVem.member.databinding.ViewMsgTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. Lookups here return 0 or null for a layout
 * id, tag or variable id absent from their tables instead of throwing; they throw only when a
 * known layout's root has a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids begin at 1, not 0, because SparseIntArray.get yields 0 for an absent key and
   * getDataBinder treats 0 as "layout not handled here"; a constant of 0 would make its layout
   * unreachable.
   */
  private static final int LAYOUT_ACTIVITYCITY = 1;

  private static final int LAYOUT_ACTIVITYFORGETPPPWD = 2;

  private static final int LAYOUT_ACTIVITYFORGETPWD = 3;

  private static final int LAYOUT_ACTIVITYGUIDE = 4;

  private static final int LAYOUT_ACTIVITYHEALTHKNOWLEDGE = 5;

  private static final int LAYOUT_ACTIVITYKEEPHEALTHDETAIL = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYLOGINMAC = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYMESSAGE = 10;

  private static final int LAYOUT_ACTIVITYNEARBYMACHINE = 11;

  private static final int LAYOUT_ACTIVITYNEWPWD = 12;

  private static final int LAYOUT_ACTIVITYOTHERLOGIN = 13;

  private static final int LAYOUT_ACTIVITYREGISTER = 14;

  private static final int LAYOUT_ACTIVITYRELATIONMAIN = 15;

  private static final int LAYOUT_ACTIVITYREPLACEONEPHONE = 16;

  private static final int LAYOUT_ACTIVITYREPLACEPHONE = 17;

  private static final int LAYOUT_ACTIVITYSTARTUP = 18;

  private static final int LAYOUT_ACTIVITYWEB = 19;

  private static final int LAYOUT_FRAGMENTHEALTH = 20;

  private static final int LAYOUT_FRAGMENTHOME = 21;

  private static final int LAYOUT_FRAGMENTMACHINE = 22;

  private static final int LAYOUT_FRAGMENTMESSAGE = 23;

  private static final int LAYOUT_ITEMEVALUTEREPLYVIEW = 24;

  private static final int LAYOUT_ITEMHEALTHDETAILVIEW = 25;

  private static final int LAYOUT_ITEMHEALTHVIEW = 26;

  private static final int LAYOUT_ITEMNEARBYMACHINEVIEW = 27;

  private static final int LAYOUT_ITEMORDERMESSAGE = 28;

  private static final int LAYOUT_ITEMREPLYVIEW = 29;

  private static final int LAYOUT_ITEMSYSTEMMESSAGE = 30;

  private static final int LAYOUT_NAVIGATIONTABBAR = 31;

  private static final int LAYOUT_TITLEBAR = 32;

  private static final int LAYOUT_VIEWHEALTHDETAILHEAD = 33;

  /**
   * Highest local id: the ids run from 1 to 34 with no gaps, one per layout, and each needs its
   * own case label in getDataBinder.
   */
  private static final int LAYOUT_VIEWMSGTEXT = 34;

  /**
   * Translates R.layout resource ids, whose values come from the resource build, into the small
   * local ids the switch branches on. It is sized for its 34 entries so it need not grow while the
   * static block fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each layout needs four pieces kept in step: a local id constant, an entry in this block, a
    // case in getDataBinder that checks the tag, and the same tag in InnerLayoutIdLookup. If a
    // layout is left out of this block, getDataBinder returns null for it even when the other
    // pieces are present.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city, LAYOUT_ACTIVITYCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_pppwd, LAYOUT_ACTIVITYFORGETPPPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_pwd, LAYOUT_ACTIVITYFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_knowledge, LAYOUT_ACTIVITYHEALTHKNOWLEDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keep_health_detail, LAYOUT_ACTIVITYKEEPHEALTHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_mac, LAYOUT_ACTIVITYLOGINMAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nearby_machine, LAYOUT_ACTIVITYNEARBYMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_pwd, LAYOUT_ACTIVITYNEWPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_login, LAYOUT_ACTIVITYOTHERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_relation_main, LAYOUT_ACTIVITYRELATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replace_one_phone, LAYOUT_ACTIVITYREPLACEONEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replace_phone, LAYOUT_ACTIVITYREPLACEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_startup, LAYOUT_ACTIVITYSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health, LAYOUT_FRAGMENTHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine, LAYOUT_FRAGMENTMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_evalute_reply_view, LAYOUT_ITEMEVALUTEREPLYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_health_detail_view, LAYOUT_ITEMHEALTHDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_health_view, LAYOUT_ITEMHEALTHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nearby_machine_view, LAYOUT_ITEMNEARBYMACHINEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_message, LAYOUT_ITEMORDERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reply_view, LAYOUT_ITEMREPLYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_message, LAYOUT_ITEMSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_tabbar, LAYOUT_NAVIGATIONTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_bar, LAYOUT_TITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_health_detail_head, LAYOUT_VIEWHEALTHDETAILHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msg_text, LAYOUT_VIEWMSGTEXT);
  }

  /**
   * Builds the binding for a single-root layout: resource id to local id, local id to case, tag
   * check, then construction with the given component and root view. Example: layoutId =
   * R.layout.activity_login gives local id 7, the tag must be exactly "layout/activity_login_0",
   * and the result is a new ActivityLoginBindingImpl. Any layoutId not in the table gives local id
   * 0, and the method returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and the next test uses that 0 as the
    // unknown-layout signal.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from other
      // layouts are never inspected and may carry any tag or none.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails here with a plain RuntimeException, before
        // any case runs.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, and all 34 constants have a case, so no
      // known id falls out of the switch to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCITY: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // match. Each layout accepts exactly one tag, its name written as layout/<name>_0.
          if ("layout/activity_city_0".equals(tag)) {
            return new ActivityCityBindingImpl(component, view);
          }
          // A wrong tag is reported together with its actual value. For example, a root tagged
          // "layout/activity_main_0" reaching this case fails here, so a root is never bound to
          // another layout's class.
          throw new IllegalArgumentException("The tag for activity_city is invalid. Received: " + tag);
        }
        // activity_forget_pppwd and activity_forget_pwd are separate layouts with separate tags
        // and binding classes, so a root inflated from one is rejected by the other's case.
        case  LAYOUT_ACTIVITYFORGETPPPWD: {
          if ("layout/activity_forget_pppwd_0".equals(tag)) {
            return new ActivityForgetPppwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pppwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPWD: {
          if ("layout/activity_forget_pwd_0".equals(tag)) {
            return new ActivityForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEALTHKNOWLEDGE: {
          if ("layout/activity_health_knowledge_0".equals(tag)) {
            return new ActivityHealthKnowledgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_knowledge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEEPHEALTHDETAIL: {
          if ("layout/activity_keep_health_detail_0".equals(tag)) {
            return new ActivityKeepHealthDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keep_health_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINMAC: {
          if ("layout/activity_login_mac_0".equals(tag)) {
            return new ActivityLoginMacBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_mac is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGE: {
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEARBYMACHINE: {
          if ("layout/activity_nearby_machine_0".equals(tag)) {
            return new ActivityNearbyMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nearby_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPWD: {
          if ("layout/activity_new_pwd_0".equals(tag)) {
            return new ActivityNewPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERLOGIN: {
          if ("layout/activity_other_login_0".equals(tag)) {
            return new ActivityOtherLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRELATIONMAIN: {
          if ("layout/activity_relation_main_0".equals(tag)) {
            return new ActivityRelationMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_relation_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLACEONEPHONE: {
          if ("layout/activity_replace_one_phone_0".equals(tag)) {
            return new ActivityReplaceOnePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replace_one_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLACEPHONE: {
          if ("layout/activity_replace_phone_0".equals(tag)) {
            return new ActivityReplacePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replace_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTUP: {
          if ("layout/activity_startup_0".equals(tag)) {
            return new ActivityStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTH: {
          if ("layout/fragment_health_0".equals(tag)) {
            return new FragmentHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_health is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINE: {
          if ("layout/fragment_machine_0".equals(tag)) {
            return new FragmentMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVALUTEREPLYVIEW: {
          if ("layout/item_evalute_reply_view_0".equals(tag)) {
            return new ItemEvaluteReplyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_evalute_reply_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEALTHDETAILVIEW: {
          if ("layout/item_health_detail_view_0".equals(tag)) {
            return new ItemHealthDetailViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_health_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEALTHVIEW: {
          if ("layout/item_health_view_0".equals(tag)) {
            return new ItemHealthViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_health_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEARBYMACHINEVIEW: {
          if ("layout/item_nearby_machine_view_0".equals(tag)) {
            return new ItemNearbyMachineViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nearby_machine_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERMESSAGE: {
          if ("layout/item_order_message_0".equals(tag)) {
            return new ItemOrderMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPLYVIEW: {
          if ("layout/item_reply_view_0".equals(tag)) {
            return new ItemReplyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reply_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMMESSAGE: {
          if ("layout/item_system_message_0".equals(tag)) {
            return new ItemSystemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_message is invalid. Received: " + tag);
        }
        // Item, navigation-bar and view layouts are checked the same way as activities and
        // fragments; the mapper makes no distinction between these kinds of layout.
        case  LAYOUT_NAVIGATIONTABBAR: {
          if ("layout/navigation_tabbar_0".equals(tag)) {
            return new NavigationTabbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_tabbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBAR: {
          if ("layout/title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEALTHDETAILHEAD: {
          if ("layout/view_health_detail_head_0".equals(tag)) {
            return new ViewHealthDetailHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_health_detail_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGTEXT: {
          if ("layout/view_msg_text_0".equals(tag)) {
            return new ViewMsgTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msg_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP. The null means this
    // mapper has no binding for that layout.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views. No layout here has a multi-root case, so
   * every path that does not throw ends in null; the method still requires the first root of a
   * known layout to carry a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 means the layout is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the later elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first root has a tag, since no
    // class here binds more than one root.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by turning a root tag back into its R.layout id.
   * Example: "layout/title_bar_0" gives R.layout.title_bar, while "layout/title_bar_1" or any
   * other unknown string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is queried.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its static initializer, so its 34 entries are
    // built when a tag is first looked up rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An absent tag yields a null Integer. It is turned into 0 here instead of being unboxed,
    // which would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name. Only ids 0 and 1 are known, so convertBrIdToString(1)
   * gives "selectItem" while convertBrIdToString(2), or any negative id, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult alongside this one, here only the base-adapters mapper from
   * the data binding library. Each call creates a new list and a new mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this mapper has the same simple name as the enclosing class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table. As a separate nested class it is initialized on its first access
   * from convertBrIdToString, not together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 is only a sizing hint; the static block puts two entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // These ids index variable names, not layouts, and are unrelated to the local layout ids
      // above.
      sKeys.put(0, "_all");
      sKeys.put(1, "selectItem");
    }
  }

  /**
   * Holds the tag-to-resource table read by getLayoutId. Its tags must match the literals tested
   * in getDataBinder character for character, or a tag accepted there would map to 0 here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity hint of 34 equals the number of tags put below. HashMap rounds it up to 64,
     * whose resize threshold of 48 is above 34, so filling the map causes no resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Keys are root-view tags and values are R.layout ids. INTERNAL_LAYOUT_ID_LOOKUP maps those
      // same ids to local ids, so tag to resource id here and resource id to case there form a
      // round trip through getDataBinder.
      sKeys.put("layout/activity_city_0", com.dorritia.honeyVem.member.R.layout.activity_city);
      sKeys.put("layout/activity_forget_pppwd_0", com.dorritia.honeyVem.member.R.layout.activity_forget_pppwd);
      sKeys.put("layout/activity_forget_pwd_0", com.dorritia.honeyVem.member.R.layout.activity_forget_pwd);
      sKeys.put("layout/activity_guide_0", com.dorritia.honeyVem.member.R.layout.activity_guide);
      sKeys.put("layout/activity_health_knowledge_0", com.dorritia.honeyVem.member.R.layout.activity_health_knowledge);
      sKeys.put("layout/activity_keep_health_detail_0", com.dorritia.honeyVem.member.R.layout.activity_keep_health_detail);
      sKeys.put("layout/activity_login_0", com.dorritia.honeyVem.member.R.layout.activity_login);
      sKeys.put("layout/activity_login_mac_0", com.dorritia.honeyVem.member.R.layout.activity_login_mac);
      sKeys.put("layout/activity_main_0", com.dorritia.honeyVem.member.R.layout.activity_main);
      sKeys.put("layout/activity_message_0", com.dorritia.honeyVem.member.R.layout.activity_message);
      sKeys.put("layout/activity_nearby_machine_0", com.dorritia.honeyVem.member.R.layout.activity_nearby_machine);
      sKeys.put("layout/activity_new_pwd_0", com.dorritia.honeyVem.member.R.layout.activity_new_pwd);
      sKeys.put("layout/activity_other_login_0", com.dorritia.honeyVem.member.R.layout.activity_other_login);
      sKeys.put("layout/activity_register_0", com.dorritia.honeyVem.member.R.layout.activity_register);
      sKeys.put("layout/activity_relation_main_0", com.dorritia.honeyVem.member.R.layout.activity_relation_main);
      sKeys.put("layout/activity_replace_one_phone_0", com.dorritia.honeyVem.member.R.layout.activity_replace_one_phone);
      sKeys.put("layout/activity_replace_phone_0", com.dorritia.honeyVem.member.R.layout.activity_replace_phone);
      sKeys.put("layout/activity_startup_0", com.dorritia.honeyVem.member.R.layout.activity_startup);
      sKeys.put("layout/activity_web_0", com.dorritia.honeyVem.member.R.layout.activity_web);
      sKeys.put("layout/fragment_health_0", com.dorritia.honeyVem.member.R.layout.fragment_health);
      sKeys.put("layout/fragment_home_0", com.dorritia.honeyVem.member.R.layout.fragment_home);
      sKeys.put("layout/fragment_machine_0", com.dorritia.honeyVem.member.R.layout.fragment_machine);
      sKeys.put("layout/fragment_message_0", com.dorritia.honeyVem.member.R.layout.fragment_message);
      sKeys.put("layout/item_evalute_reply_view_0", com.dorritia.honeyVem.member.R.layout.item_evalute_reply_view);
      sKeys.put("layout/item_health_detail_view_0", com.dorritia.honeyVem.member.R.layout.item_health_detail_view);
      sKeys.put("layout/item_health_view_0", com.dorritia.honeyVem.member.R.layout.item_health_view);
      sKeys.put("layout/item_nearby_machine_view_0", com.dorritia.honeyVem.member.R.layout.item_nearby_machine_view);
      sKeys.put("layout/item_order_message_0", com.dorritia.honeyVem.member.R.layout.item_order_message);
      sKeys.put("layout/item_reply_view_0", com.dorritia.honeyVem.member.R.layout.item_reply_view);
      sKeys.put("layout/item_system_message_0", com.dorritia.honeyVem.member.R.layout.item_system_message);
      sKeys.put("layout/navigation_tabbar_0", com.dorritia.honeyVem.member.R.layout.navigation_tabbar);
      sKeys.put("layout/title_bar_0", com.dorritia.honeyVem.member.R.layout.title_bar);
      sKeys.put("layout/view_health_detail_head_0", com.dorritia.honeyVem.member.R.layout.view_health_detail_head);
      // Last of the 34 tags, matching both the last case in getDataBinder and the last entry of
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_msg_text_0", com.dorritia.honeyVem.member.R.layout.view_msg_text);
    }
  }
}
