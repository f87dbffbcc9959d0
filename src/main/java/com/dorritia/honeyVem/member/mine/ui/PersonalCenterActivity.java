/*
 * Shows the signed-in member's profile and lets them edit each field: avatar, nickname, gender,
 * job, height, weight, birthday, constellation, income, interests and address. dataInit loads the
 * profile from the PersonInfoHolder cache or from the member-info request. It also fetches three
 * dictionary lists, whose codes refreshSelectorView turns into display names. Edits come back
 * three ways: picker callbacks inside the click listeners, child screens returning through
 * onActivityResult keyed by the TAKE_* codes, and EventBus events for the avatar and phone. Most
 * edits write the shared personInfo field, redraw the row through setTextViewValue, and post only
 * the changed keys through updatePersonInfo, which also refreshes the cache.
 */
package com.dorritia.honeyVem.member.mine.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorritia.honeyVem.member.base.HoneyResultEvent;
import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList;
import com.dorritia.honeyVem.member.mine.ui.bean.PersonInfo;
import com.dorritia.honeyVem.member.mine.ui.person.EventPhone;
import com.dorritia.honeyVem.member.utils.DateUtils;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.IntentUtilKt;
import com.dorritia.honeyVem.member.utils.SelectPopupWindowUtilsKt;
import com.dorritia.honeyVem.member.utils.SelectorUtilsKt;
import com.dorritia.honeyVem.member.utils.SysDictCode;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.dorritia.honeyVem.member.widget.CircleImageView;
import com.dorritia.honeyVem.member.widget.pickimage.EventImageSelect;
import com.dorritia.honeyVem.member.widget.pickimage.PhotoPickerActivity;
import com.smile.sdk.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which child screen returned. CODE_ADD is instead
     * matched against the response code carried by the image-select event.
     */
    private static final int CODE_ADD = 206;//头像
    private static final int TAKE_HEIGHT = 10010;//身高
    private static final int TAKE_NICKNAME = 10011;//姓名
    private static final int TAKE_WEIGHT = 10012;//体重
    private static final int TAKE_JOB = 10013;//职业
    private static final int TAKE_INTERESTS = 10014;//兴趣
    private static final int TAKE_ADDRESS = 10015;//地址
    private static final int TAKE_INCOME = 10016;//收入

    private LinearLayout mLlBack;

    private CircleImageView mIvHead;
    private RelativeLayout mLlHead;
    private RelativeLayout mRlName;
    private TextView mTvName;
    private RelativeLayout mRlSale;
    private TextView mTvSale;
    private RelativeLayout mRlJob;
    private TextView mTvJob;
    private RelativeLayout mRlHeight;
    private TextView mTvHeight;
    private RelativeLayout mRlWeight;
    private TextView mTvWeight;
    private RelativeLayout mRlBirthday;
    private TextView mTvBirthday;
    private RelativeLayout mRlConstellation;
    private TextView mTvConstellation;
    private RelativeLayout mRlIncome;
    private TextView mTvIncome;
    private RelativeLayout mRlInterests;
    private TextView mTvInterests;
    private RelativeLayout mRlAddress;
    private TextView mTvAddress;



    /**
     * Stays null while there is no token or until the member-info request succeeds. Row clicks are
     * wrapped in ifLoaded so their handlers never run while it is null.
     */
    private PersonInfo personInfo;
    /**
     * The three dictionary lists start empty so refreshSelectorView can run before the requests
     * return. Each list is replaced as a whole by the parsed response.
     */
    private List<DictionaryList> xblist = new ArrayList<>();//性别列表
    private List<DictionaryList> zylist = new ArrayList<>();//职业列表
    private List<DictionaryList> xzlist = new ArrayList<>();//星座列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before dataInit because a cached profile is rendered straight into them.
        // Listeners are attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        viewInit();
        dataInit();
        viewListenerInit();
    }
    @Override
    protected void viewInit() {
        View viewBack = findViewById(R.id.rly_title);//顶部标题view
        mLlBack = (LinearLayout)viewBack.findViewById(R.id.img_back);
        TextView tvTitle= viewBack.findViewById(R.id.tv_title);
        tvTitle.setText("个人中心");

        mLlHead = findViewById(R.id.rl_head);//头像
        mIvHead = findViewById(R.id.iv_head);

        mRlName = findViewById(R.id.rl_name);
        mTvName = findViewById(R.id.tv_name);

        mRlSale = findViewById(R.id.rl_sale);
        mTvSale = findViewById(R.id.tv_sale);

        mRlJob = findViewById(R.id.rl_job);
        mTvJob = findViewById(R.id.tv_job);

        mRlHeight = findViewById(R.id.rl_height);
        mTvHeight = findViewById(R.id.tv_height);


        mRlWeight = findViewById(R.id.rl_weight);
        mTvWeight = findViewById(R.id.tv_weight);

        mRlBirthday = findViewById(R.id.rl_birthday);
        mTvBirthday = findViewById(R.id.tv_birthday);

        mRlConstellation = findViewById(R.id.rl_constellation);
        mTvConstellation = findViewById(R.id.tv_constellation);

        mRlIncome = findViewById(R.id.rl_income);
        mTvIncome = findViewById(R.id.tv_income);

        mRlInterests = findViewById(R.id.rl_interests);
        mTvInterests = findViewById(R.id.tv_interests);

        mRlAddress = findViewById(R.id.rl_address);
        mTvAddress = findViewById(R.id.tv_address);

    }

    /**
     *  事件通知的回调
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HoneyResultEvent honeyResultEvent){
        // Runs on the main thread (ThreadMode.MAIN), so it may touch views directly.
        if (honeyResultEvent == null){
            return;
        }
        if(honeyResultEvent instanceof EventImageSelect){
            final EventImageSelect event = (EventImageSelect) honeyResultEvent;
            // Only picks tagged with CODE_ADD are handled here; other response codes are ignored.
            if(event.getResponseCode() == CODE_ADD){//选中头像
                showLoading();
                // The upload is asynchronous. On success the returned string becomes avatarUrl and
                // is posted as a one-key update. requireNonNull throws at once if the event
                // carries no file.
                HttpUtilKt.upLoadPhoto(Objects.requireNonNull(event.getImageFile()), new HoneyCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        personInfo.avatarUrl = data;
                        updatePersonInfo("avatarUrl", data);
                    }

                    @Override
                    public void onFail(HoneyResponseBean bean) {
                        hideLoading();
                    }
                });

                // The preview is decoded from the local uri straight away, while the upload is
                // still running, so the avatar changes before the server answers.
                // try-with-resources closes the stream. An IOException is only logged and leaves
                // the old image in place.
                try (InputStream inputStream = getContentResolver().openInputStream(Objects.requireNonNull(((EventImageSelect) honeyResultEvent).getImageUri()))) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);//通过uri找到图片
                    mIvHead.setImageBitmap(decodeStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if(honeyResultEvent instanceof EventPhone) {
            // The phone is only stored in memory here; it is neither displayed nor posted.
            personInfo.mobile = ((EventPhone)honeyResultEvent).phone;
        }
    }
    @Override
    protected void dataInit() {
        // The translucent bar is set before the login check, so it also applies to logged-out
        // users.
        UIUtils.setBarTranslucent(this);
        //登录后才能使用
        if (HoneyContext.getInstance().getToken().isEmpty()) {
            // Without a token nothing is fetched. personInfo stays null, so ifLoaded ignores every
            // row click except back and avatar, which are not wrapped.
            return;
        }

        //查询用户信息
        personInfo = PersonInfoHolder.Companion.getPersonInfo();

        // On a cache miss the profile is fetched and stored in the holder, so later visits skip
        // the request.
        if (personInfo == null) {
            HttpUtilKt.getMemberInfo(new HoneyCallBack() {
                @Override
                public void onSuccess(String data) {
                    personInfo = JSON.parseObject(data, PersonInfo.class);
                    PersonInfoHolder.Companion.initPersonInfo(personInfo);
                    // The profile and the three dictionaries can arrive in any order. This call
                    // redraws the selectors with whatever lists are present, and each dictionary
                    // callback redraws its own row once the profile exists, so every order ends
                    // with the names shown.
                    refreshPersonInfo();
                }

                @Override
                public void onFail(HoneyResponseBean bean) {
                    showShortToast(bean.getReturnMessage());
                }
            });
        } else {
            refreshPersonInfo();
        }

        //查询性别字典列表
        HttpUtilKt.getSysDictItemList(SysDictCode.MC01, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                // Swaps in the parsed list. The row is redrawn only if the profile is already
                // loaded, since refreshSelectorView needs its code.
                xblist = JSON.parseArray(data, DictionaryList.class);
                if (personInfo != null) {
                    refreshSelectorView(xblist, mTvSale, personInfo.gender);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });

        //查询职业字典列表
        HttpUtilKt.getSysDictItemList(SysDictCode.MC03, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                zylist = JSON.parseArray(data, DictionaryList.class);
                if (personInfo != null) {
                    refreshSelectorView(zylist, mTvJob, personInfo.job);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });

        //查询星座字典列表
        HttpUtilKt.getSysDictItemList(SysDictCode.MC07, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                xzlist = JSON.parseArray(data, DictionaryList.class);
                if (personInfo != null) {
                    refreshSelectorView(xzlist, mTvConstellation, personInfo.constellation);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    /**
     * Needs a non-null personInfo; both callers run it only after the profile is set.
     */
    private void refreshPersonInfo() {
        // The default head image is used as the placeholder while loading and as the error image.
        Glide.with(this)
                .load(personInfo.avatarUrl)
                .apply(RequestOptions.errorOf(R.drawable.mine_default_head_image)
                        .placeholder(R.drawable.mine_default_head_image))
                .into(mIvHead);
        setTextViewValue(mTvName, personInfo.nickname);
        setTextViewValue(mTvWeight, personInfo.weight);
        setTextViewValue(mTvHeight, personInfo.height);
        setTextViewValue(mTvBirthday, personInfo.birthday);
        setTextViewValue(mTvIncome, personInfo.income);
        setTextViewValue(mTvInterests, personInfo.interest);
        // The address parts are joined without separators, and orEmpty keeps missing parts from
        // showing as "null". Example: province "A", city null, area "B", detail null gives "AB".
        // All four missing gives "", which shows the fill-in prompt.
        setTextViewValue(mTvAddress, orEmpty(personInfo.addressProvince) + orEmpty(personInfo.addressCity) + orEmpty(personInfo.addressArea) + orEmpty(personInfo.addressDetail));

        refreshSelectorView(xzlist, mTvConstellation, personInfo.constellation);
        refreshSelectorView(xblist, mTvSale, personInfo.gender);
        refreshSelectorView(zylist, mTvJob, personInfo.job);
    }

    /**
     * Maps a stored code to its display name by a linear scan. If codes repeat, the last match
     * wins. A missing code, empty list or unmatched code yields "", which shows the prompt.
     * Example: code "2" with items {1,男} and {2,女} shows 女.
     */
    private void refreshSelectorView(List<DictionaryList> selectorList, TextView tv, String codeValue) {
        String viewValue = "";
        if (!TextUtils.isEmpty(codeValue) && selectorList != null && !selectorList.isEmpty()) {
            for (DictionaryList item : selectorList) {
                if (codeValue.equals(item.getItemCode())) {
                    viewValue = item.getItemName();
                }
            }
        }
        setTextViewValue(tv, viewValue);
    }

    /**
     * Empty or null text shows the "完善+20积分" prompt in the highlight colour. Otherwise the value
     * is shown in the normal colour, with a unit chosen by which TextView it is. For example,
     * weight "60" shows "60kg".
     */
    private void setTextViewValue(TextView tv, String value) {
        if (TextUtils.isEmpty(value)) {
            tv.setTextColor(getResources().getColor(R.color.color_44D5D5));
            tv.setText("完善+20积分");
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_FF11322B));
            // The rows are compared by reference, so only the weight, height and income rows get a
            // unit suffix.
            if (tv == mTvWeight) {
                value += "kg";
            } else if (tv == mTvHeight) {
                value += "cm";
            } else if (tv == mTvIncome) {
                value += "元/月";
            }
            tv.setText(value);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Clicks made before the profile has loaded are dropped silently instead of reaching handlers
     * that read personInfo.
     */
    private View.OnClickListener ifLoaded(View.OnClickListener listener) {
        return view -> {
            if (personInfo != null) {
                listener.onClick(view);
            }
        };
    }

    @Override
    protected void viewListenerInit() {
        mLlBack.setOnClickListener(view -> finish());
        // The avatar row is not wrapped by ifLoaded. Its result arrives as an EventImageSelect
        // tagged CODE_ADD, not through onActivityResult.
        mLlHead.setOnClickListener(view -> PhotoPickerActivity.Companion.startActivity(this,false,CODE_ADD,0));
        mRlName.setOnClickListener(ifLoaded(view -> PersonalNameActivity.StartPersonalRlNameActivity(this,personInfo.nickname,TAKE_NICKNAME)));
        //选择性别
        mRlSale.setOnClickListener(ifLoaded(view -> SelectPopupWindowUtilsKt.showWheelSelectWindow(this, (parentPosition, parentTag, childTag) -> {
            // The wheel reports two tags. parentTag is shown as the row text, while childTag is
            // stored in personInfo and posted, matching the code that refreshSelectorView later
            // maps back to a name.
            setTextViewValue(mTvSale, parentTag);
            personInfo.gender = childTag;
            updatePersonInfo("gender", childTag);
        }, "选择性别", xblist, personInfo.gender)));
        //选择职业
        mRlJob.setOnClickListener(ifLoaded(view -> SelectPopupWindowUtilsKt.showWheelSelectWindow(this, (parentPosition, parentTag, childTag) -> {
            setTextViewValue(mTvJob, parentTag);
            personInfo.job = childTag;
            updatePersonInfo("job", childTag);
        }, "选择职业", zylist, personInfo.job)));
        mRlHeight.setOnClickListener(ifLoaded(view -> PersonalHeightActivity.StartPersonalHeightActivity(this,personInfo.height,TAKE_HEIGHT)));
        mRlWeight.setOnClickListener(ifLoaded(view -> PersonalWeightActivity.StartPersonalWeightActivity(this,personInfo.weight,TAKE_WEIGHT)));
        mRlBirthday.setOnClickListener(ifLoaded(view -> {
            // The stored birthday is normalised to yyyy-MM-dd before being handed to the picker as
            // its starting value. This also overwrites the in-memory field.
            if (!TextUtils.isEmpty(personInfo.birthday)) {
                personInfo.birthday = DateUtils.formatDate(personInfo.birthday, "yyyy-MM-dd");
            }
            SelectorUtilsKt.showBirthdaySelector(this, (year, month, date) -> {
                // The parts are joined with hyphens as the picker supplies them; no padding is
                // added here. For example, 1990, 5 and 3 would give "1990-5-3".
                String birthday = year + "-" + month + "-" + date;
                setTextViewValue(mTvBirthday, birthday);
                personInfo.birthday = birthday;
                updatePersonInfo("birthday", birthday);
            }, personInfo.birthday);
        }));

        //选择星座
        mRlConstellation.setOnClickListener(ifLoaded(view -> SelectPopupWindowUtilsKt.showWheelSelectWindow(this, (parentPosition, parentTag, childTag) -> {
            setTextViewValue(mTvConstellation, parentTag);
            personInfo.constellation = childTag;
            updatePersonInfo("constellation", childTag);
        }, "选择星座", xzlist, personInfo.constellation)));

        // Income, interests and address open child screens whose results are handled in
        // onActivityResult under TAKE_INCOME, TAKE_INTERESTS and TAKE_ADDRESS.
        mRlIncome.setOnClickListener(ifLoaded(view -> PersonalIncomeActivity.StartPersonalIncomeActivity(this,personInfo.income,TAKE_INCOME)));
        mRlInterests.setOnClickListener(ifLoaded(view -> IntentUtilKt.toPersonalInterests(this, personInfo.interest, TAKE_INTERESTS)));
        mRlAddress.setOnClickListener(ifLoaded(view -> IntentUtilKt.toPersonalAddress(this, personInfo.addressProvince, personInfo.addressCity, personInfo.addressArea, personInfo.addressDetail, TAKE_ADDRESS)));
    }

    /**
     * An empty key or value sends no request. The callers have already assigned the local field by
     * then, so only the server copy stays unchanged.
     */
    private void updatePersonInfo(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // Only the one changed key is sent, so the update is partial. This local map shadows the
        // personInfo field.
        Map personInfo = new HashMap<>();
        personInfo.put(key, value);
        updatePersonInfo(personInfo);
    }

    private void updatePersonInfo(Map personInfo) {
        // The cache is refreshed with the whole edited object before the request, so it reflects
        // the edit even if the post then fails.
        PersonInfoHolder.Companion.initPersonInfo(this.personInfo);
        // Success needs no handling. Failure only shows a toast and does not roll back the local
        // or cached values.
        HoneyNetUtils.post(HoneyUrl.MEMBER_UPDATEINFO, personInfo, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to PermissionGen so it can dispatch the outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //个人信息设置
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_NICKNAME:
                // The nickname, weight, height and income screens all return their value under
                // PersonalHeightActivity.KEY_START.
                String nameString = data.getStringExtra(PersonalHeightActivity.KEY_START);
                this.personInfo.nickname = nameString;
                updatePersonInfo("nickname", nameString);
                setTextViewValue(mTvName,nameString);
                break;
            case TAKE_WEIGHT:
                String weightString = data.getStringExtra(PersonalHeightActivity.KEY_START);
                this.personInfo.weight = weightString;
                updatePersonInfo("weight", weightString);
                setTextViewValue(mTvWeight,weightString);
                break;
            case TAKE_HEIGHT:
                String heightString = data.getStringExtra(PersonalHeightActivity.KEY_START);
                this.personInfo.height = heightString;
                updatePersonInfo("height", heightString);
                setTextViewValue(mTvHeight,heightString);
                break;
            case TAKE_JOB:
                // The job result carries two extras: the name is displayed, and the code is stored
                // and posted.
                String jobName = data.getStringExtra("KEY_JOB_NAME_START");
                String jobCode = data.getStringExtra("KEY_JOB_CODE_START");
                this.personInfo.job = jobCode;
                updatePersonInfo("job", jobCode);
                setTextViewValue(mTvJob,jobName);
                break;
            case TAKE_INTERESTS:
                String interestString = data.getStringExtra(PersonalInterestsActivity.Companion.getKEY_INTERESTS());
                this.personInfo.interest = interestString;
                updatePersonInfo("interest", interestString);
                setTextViewValue(mTvInterests,interestString);
                break;
            case TAKE_ADDRESS:
                String addressProvince = data.getStringExtra(PersonalAddressActivity.Companion.getKEY_ADDRESS_PROVINCE());
                String addressCity = data.getStringExtra(PersonalAddressActivity.Companion.getKEY_ADDRESS_CITY());
                String addressArea = data.getStringExtra(PersonalAddressActivity.Companion.getKEY_ADDRESS_AREA());
                String addressDetail = data.getStringExtra(PersonalAddressActivity.Companion.getKEY_ADDRESS_DETAIL());
                this.personInfo.addressProvince = addressProvince;
                this.personInfo.addressCity = addressCity;
                this.personInfo.addressArea = addressArea;
                this.personInfo.addressDetail = addressDetail;
                // The four address parts are posted together as one map. This skips the
                // empty-value check in the single-key overload.
                Map addressMap = new HashMap<>();
                addressMap.put("addressProvince", addressProvince);
                addressMap.put("addressCity", addressCity);
                addressMap.put("addressArea", addressArea);
                addressMap.put("addressDetail", addressDetail);
                updatePersonInfo(addressMap);
                setTextViewValue(mTvAddress,""+addressProvince + addressCity+ addressArea+ addressDetail);
                break;
            case TAKE_INCOME:
                // Income follows the same pattern as height and weight; setTextViewValue adds the
                // "元/月" unit.
                String incomeString = data.getStringExtra(PersonalHeightActivity.KEY_START);
                this.personInfo.income = incomeString;
                updatePersonInfo("income", incomeString);
                setTextViewValue(mTvIncome,incomeString);
                break;
        }
    }
}
