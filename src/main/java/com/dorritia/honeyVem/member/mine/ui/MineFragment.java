/*
 * Drives the profile tab. It shows the nickname or a masked mobile number, the avatar, the level
 * name, a message dot and identity badges, and sends taps on its rows to other screens.
 * onCreateView finds the views, loads the about-us URL and the member info, wires clicks, and
 * fetches the service phone number. onResume then refreshes the identity status and member info.
 * Member info is cached in PersonInfoHolder and identity status in AuthDetailsHolder. The badge
 * and family-account taps choose their target from the cached status, so they follow the last
 * status response. Requests are skipped when HoneyContext has no token, and taps are gated by
 * LoginUtils.isLogin.
 */
package com.dorritia.honeyVem.member.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.config.MsgNumEvent;
import com.dorritia.honeyVem.member.mine.ui.application.ApplicationEquipmentActivity;
import com.dorritia.honeyVem.member.mine.ui.auth.AuthDetailsHolder;
import com.dorritia.honeyVem.member.mine.ui.bean.AuthStatesBean;
import com.dorritia.honeyVem.member.mine.ui.bean.PersonInfo;
import com.dorritia.honeyVem.member.mine.ui.coupon.MyCouponActivity;
import com.dorritia.honeyVem.member.mine.ui.integration.IntegrationActivity;
import com.dorritia.honeyVem.member.mine.ui.level.UserLevelActivity;
import com.dorritia.honeyVem.member.mine.ui.message.MessageActivity;
import com.dorritia.honeyVem.member.mine.ui.question.QuestionsActivity;
import com.dorritia.honeyVem.member.mine.ui.system.SystemUpdateActivity;
import com.dorritia.honeyVem.member.mine.ui.wallet.MyWalletActivity;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.IntentUtilKt;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.smile.sdk.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView before viewInit. Every findViewById here goes through it.
     */
    private View rootView;

    private ImageView mIvMsg;//消息
    private ImageView ivNoneAuth;//未认证
    private ImageView ivPersonAuth;//个人认证
    private ImageView ivEnterpriseAuth;//企业认证
    private ImageView ivFamilyAccount;//家庭账户
    private LinearLayout mLlName;//昵称
    private ImageView mIvHead;//头像
    private TextView mTvName;//姓名
    private LinearLayout mLlWallet;//钱包
    private LinearLayout mLlIntegral;//积分
    private LinearLayout mLlCoupon;//优惠券
    private LinearLayout mLlBridgeCard;//桥卡
    private ImageView mBtnLevel;//用户等级
    private TextView tvLevelName;//用户等级
    private LinearLayout mLlInvite;//邀请有礼
    private LinearLayout mLlCommon;//常见问题
    private LinearLayout mLlCustom;//客服
    private LinearLayout mLlDevice;//申请设备
    private LinearLayout mLlConnect;//关于我们
    private LinearLayout mLlSys;//版本
    private ImageView img_num;//消息数量

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // The order matters: viewInit assigns the view fields that dataInit's callbacks and
        // viewListenerInit use.
        viewInit();
        dataInit();
        viewListenerInit();
        return rootView;
    }

    @Override
    protected void viewInit() {
        mIvMsg = rootView.findViewById(R.id.iv_msg);                       //消息
        ivNoneAuth = rootView.findViewById(R.id.iv_none_auth);
        ivPersonAuth = rootView.findViewById(R.id.iv_person_auth);
        ivEnterpriseAuth = rootView.findViewById(R.id.iv_enterprise_auth);
        ivFamilyAccount = rootView.findViewById(R.id.iv_family_account);
        mBtnLevel = rootView.findViewById(R.id.btn_level);                     //等级
        mIvHead = rootView.findViewById(R.id.iv_head);                     //头像
        mLlName = rootView.findViewById(R.id.ll_name);                     //昵称
        mTvName = rootView.findViewById(R.id.tv_name);                     //姓名
        mLlWallet = rootView.findViewById(R.id.ll_wallet);                 //钱包
        mLlIntegral = rootView.findViewById(R.id.ll_integral);             //积分
        mLlCoupon = rootView.findViewById(R.id.ll_coupon);                 //优惠券
        mLlBridgeCard = rootView.findViewById(R.id.ll_bridge_card);        //桥卡
        tvLevelName = rootView.findViewById(R.id.tv_level_name);
        mLlInvite = rootView.findViewById(R.id.ll_invite);                 //邀请有礼
        mLlCommon = rootView.findViewById(R.id.ll_common);                 //常见问题
        mLlCustom = rootView.findViewById(R.id.ll_custom);                 //客服
        mLlDevice = rootView.findViewById(R.id.ll_device);                 //申请设备
        mLlConnect = rootView.findViewById(R.id.ll_connect);               //关于我们
        img_num = rootView.findViewById(R.id.img_num);                     //消息数量
        mLlSys = rootView.findViewById(R.id.ll_sys);                       //版本
    }

    @Override
    protected void dataInit() {
        getUserData();
        // onResume follows onCreateView in the lifecycle, so getPersonInfo runs twice on first
        // display. The second call draws from the cache if the first fetch has already finished.
        getPersonInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The identity status is fetched only here, so it is refreshed each time the fragment
        // comes back into view, for example after returning from an identity screen.
        getMemberAuthStatus();
        getPersonInfo();
    }

    /**
     * Filled in later by getUserData. It stays null until that reply arrives, and stays null if
     * the call was skipped for lack of a token. The "about us" tap passes whatever it holds at
     * that moment.
     */
    private String url;//关于我们

    private void getUserData() {
        if (HoneyContext.getInstance().getToken().isEmpty()) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "member_about_us");
        // The member_about_us type is sent to the PRIVACY_POLICY endpoint, and the raw reply body
        // is kept as the page URL.
        HoneyNetUtils.post(HoneyUrl.PRIVACY_POLICY, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                url = response;
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {

            }
        });
    }

    //获取用户信息
    private void getPersonInfo() {
        if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
            return;
        }
        // Once a PersonInfo is cached, later calls redraw from it without a new request.
        if (PersonInfoHolder.Companion.getPersonInfo() != null) {
            refreshPersonInfo(PersonInfoHolder.Companion.getPersonInfo());
        } else {
            HttpUtilKt.getMemberInfo(new HoneyCallBack() {
                @Override
                public void onSuccess(String response) {
                    // The reply can arrive after the fragment has detached or before its views
                    // exist. These checks stop it writing to missing views.
                    if (getActivity() == null) return;
                    if (mTvName == null) return;
                    PersonInfo personInfo = JSON.parseObject(response, PersonInfo.class);
                    // The info is cached before drawing, so the next onResume takes the cache
                    // branch.
                    PersonInfoHolder.Companion.initPersonInfo(personInfo);
                    refreshPersonInfo(personInfo);
                }

                @Override
                public void onFail(HoneyResponseBean errorBean) {
                    showShortToast(errorBean.getReturnMessage());
                }
            });
        }

    }

    private void refreshPersonInfo(PersonInfo personInfo) {
        // An empty nickname falls back to the mobile number with four digits hidden. For example,
        // "13800001234" gives "138" + "****" + "1234" = "138****1234".
        mTvName.setText(TextUtils.isEmpty(personInfo.nickname) ? personInfo.mobile.substring(0, 3) + "****" + personInfo.mobile.substring(7, 11) : personInfo.nickname);
        HoneyContext.getInstance().saveAvatarUrl(personInfo.avatarUrl);
        // The same default head image is used as the placeholder while loading and as the error
        // image.
        Glide.with(getActivity()).load(personInfo.avatarUrl)
                .apply(RequestOptions.errorOf(R.drawable.mine_default_head_image).placeholder(R.drawable.mine_default_head_image))
                .into(mIvHead);
        tvLevelName.setText(personInfo.levelName);
    }

    //用户认证
    private void getMemberAuthStatus() {
        if (HoneyContext.getInstance().getToken().isEmpty()) return;
        HttpUtilKt.getMemberAuthStatus(new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                AuthStatesBean authStatesBean = JSON.parseObject(response, AuthStatesBean.class);
                // Cached so that onClick routes the badge and family-account taps using the same
                // status these badges show.
                AuthDetailsHolder.Companion.initData(authStatesBean);
                refreshAuthType(authStatesBean.isMemberAuth(), authStatesBean.isSuccess(), authStatesBean.isPerson());
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {

            }
        });
    }

    /**
     * Both identity badges are hidden first, so one is shown only on success: success with
     * isPerson shows the person badge, and success without it shows the enterprise badge. Without
     * identity status, or with it but no success, the "none" badge is shown. The "none" badge is
     * hidden only in the success branch.
     */
    private void refreshAuthType(boolean isMemberAuth, boolean isSuccess, boolean isPerson) {
        ivPersonAuth.setVisibility(View.GONE);
        ivEnterpriseAuth.setVisibility(View.GONE);
        if (isMemberAuth) {
            if (isSuccess) {
                ivNoneAuth.setVisibility(View.GONE);
                if (isPerson) {
                    ivPersonAuth.setVisibility(View.VISIBLE);
                    ivEnterpriseAuth.setVisibility(View.GONE);
                } else {
                    ivPersonAuth.setVisibility(View.GONE);
                    ivEnterpriseAuth.setVisibility(View.VISIBLE);
                }
            } else {
                ivNoneAuth.setVisibility(View.VISIBLE);
            }
        } else {
            ivNoneAuth.setVisibility(View.VISIBLE);
        }
    }

    //积分
    private void goIntegrationActivity() {
        // The integration screen opens only after this request succeeds. optString gives "" when
        // scoreExchangeCash is missing. A reply that is not valid JSON is logged and the screen is
        // not opened.
        HttpUtilKt.getWalletEquitynum(new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Intent intent = new Intent(getActivity(), IntegrationActivity.class);
                    intent.putExtra("scoreExchangeCash", jsonObject.optString("scoreExchangeCash"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {
                showShortToast(errorBean.getReturnMessage());
            }
        });
    }

    @Override
    protected void viewListenerInit() {
        mIvMsg.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        ivNoneAuth.setOnClickListener(this);
        ivPersonAuth.setOnClickListener(this);
        ivEnterpriseAuth.setOnClickListener(this);
        ivFamilyAccount.setOnClickListener(this);
        mLlWallet.setOnClickListener(this);
        mBtnLevel.setOnClickListener(this);
        mLlIntegral.setOnClickListener(this);
        mLlCoupon.setOnClickListener(this);
        mLlBridgeCard.setOnClickListener(this);
        mLlInvite.setOnClickListener(this);
        mLlCommon.setOnClickListener(this);
        mLlCustom.setOnClickListener(this);
        mLlDevice.setOnClickListener(this);
        mLlConnect.setOnClickListener(this);
        mLlSys.setOnClickListener(this);

        // The reply is stored in phone, which the customer-service tap reads. Until the reply
        // arrives, phone is null.
        Map<String, String> param = new HashMap<>();
        param.put("configKey", "customer_service_telephone");
        HoneyNetUtils.post(HoneyUrl.HUANXIN_GETSYSCONFIGVALUE, param, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                phone = response;
            }

            @Override
            public void onFail(HoneyResponseBean errorBean) {
                showShortToast(errorBean.getReturnMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When LoginUtils.isLogin returns false, nothing below runs for any tap.
        if (!LoginUtils.isLogin(getContext())) return;
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_msg://消息
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_none_auth://未认证
                // Identity status present and successful: do nothing. Status present but not
                // successful: reopen the person or company flow, depending on isPerson. No cached
                // status, or not identity-linked: start the general identity flow.
                AuthStatesBean authDetails = AuthDetailsHolder.Companion.getAuthDetails();
                if (authDetails != null && authDetails.isMemberAuth()) {
                    if (authDetails.isSuccess()) {
                        break;
                    } else {
                        if (authDetails.isPerson()) {
                            IntentUtilKt.toPersonAuth(getActivity(), getActivity());
                        } else {
                            IntentUtilKt.toCompanyAuth(getActivity(), getActivity());
                        }
                    }
                } else {
                    IntentUtilKt.toIdentityAuth(getActivity(), getActivity());
                }
                break;
            case R.id.iv_person_auth://个人认证
                IntentUtilKt.toPersonAuth(getActivity(), getActivity());
                break;
            case R.id.iv_enterprise_auth://企业认证
                IntentUtilKt.toCompanyAuth(getActivity(), getActivity());
                break;
            case R.id.iv_family_account://家庭账户
                // The family list opens only for successful identity status. Otherwise the routing
                // is the same as for the "none" badge.
                AuthStatesBean authStatesBean = AuthDetailsHolder.Companion.getAuthDetails();
                if (authStatesBean == null || !authStatesBean.isMemberAuth()) {
                    IntentUtilKt.toIdentityAuth(getActivity(), getActivity());
                } else {
                    if (authStatesBean.isSuccess()) {
                        IntentUtilKt.toFamilyList(getActivity());
                    } else {
                        if (authStatesBean.isPerson()) {
                            IntentUtilKt.toPersonAuth(getActivity(), getActivity());
                        } else {
                            IntentUtilKt.toCompanyAuth(getActivity(), getActivity());
                        }
                    }
                }
                break;
            case R.id.ll_name://昵称
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
                break;
            case R.id.ll_wallet://钱包
                Intent walletIntent = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(walletIntent);
                break;
            case R.id.ll_integral://积分
                goIntegrationActivity();
                break;
            case R.id.ll_coupon://优惠券
                Intent couponIntent = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.ll_bridge_card://桥卡
                IntentUtilKt.toBridgeCard(getActivity(), getActivity());
                break;
            case R.id.btn_level://用户等级
                startActivity(new Intent(getActivity(), UserLevelActivity.class));
                break;
            case R.id.ll_invite://邀请有礼
                startActivity(new Intent(getActivity(), InviteAcitvity.class));
                break;
            case R.id.ll_common://常见问题
                startActivity(new Intent(getActivity(), QuestionsActivity.class));
                break;
            case R.id.ll_custom://客服电话
                // The lambda reads the phone field when the user confirms, so the number dialled
                // is whatever phone holds at that moment.
                DialogUtilKt.callPhoneDialog(getActivity(), () -> callPhone(phone), phone).show();
                break;
            case R.id.ll_device://申请设备
                startActivity(new Intent(getActivity(), ApplicationEquipmentActivity.class));
                break;
            case R.id.ll_connect://关于我们
                intent = new Intent(getActivity(), HoneyWebActivity.class);
                // Null if the about-us reply has not arrived yet or the request was skipped.
                intent.putExtra("url", url);
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.ll_sys://版本
                Intent updateIntent = new Intent(getActivity(), SystemUpdateActivity.class);
                startActivity(updateIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Written only by the configuration request in viewListenerInit.
     */
    private String phone;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgNumEvent(MsgNumEvent event) {
        // Any positive count shows the dot. Zero or a negative count hides it. The main thread
        // mode makes it safe to change view visibility here.
        if (event.getNum() > 0) {
            img_num.setVisibility(View.VISIBLE);
        } else {
            img_num.setVisibility(View.GONE);
        }
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. For example, a phone of "4001234567" becomes the data
        // "tel:4001234567".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
