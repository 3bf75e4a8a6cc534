/*
 * Turns one text entry plus a SettingType code into a change on the setting bean held by the
 * StationDataCache singleton. Depending on the type, the value is checked against a fixed numeric
 * range, scaled from minutes to seconds, cross-checked against related timings already in the
 * bean, or stored as text without change. Radio channels go through settingCustomChannel instead,
 * which joins split digit fields and tests range and step before writing both frequencies. Both
 * paths end in uploadSetting, and each rejection goes through getError and leaves the bean
 * untouched. Because cross-checks read the bean, the order in which related timings are edited
 * decides which values are accepted next.
 */
package com.renremex.catering.ui.setting.presenter;

import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.SettingType;
import com.renremex.catering.ui.setting.data.StationDataCache;
import com.renremex.catering.ui.setting.view.ModifySettingView;

/**
 * Validates one edited setting at a time, writes it into the shared cached system setting bean,
 * then uploads the bean for the store.
 */
public class ModifySettingPresenter extends BasePresenter<ModifySettingView> {

    /**
     * The view must be attached before any call, since every rejection and every upload result is
     * reported through mView.
     */
    public ModifySettingPresenter(ModifySettingView view) {
        attachView(view);
    }

    /**
     * Dispatches on settingWhat. Each case either stores the value and calls uploadSetting once,
     * or reports exactly one error and stores nothing. Codes not listed fall into default and do
     * nothing at all: no error and no upload, so the view hears nothing back.
     */
    public void setting(int storeId, int settingWhat, String settingContent) {

        // Numeric cases use Integer.parseInt, so input such as "abc", "", "1.5" or a number beyond
        // int range throws NumberFormatException. A null settingContent throws at length(). Both
        // end in the catch at the bottom.
        try {
            // The 20-character cap runs before the switch, so it applies to every setting type,
            // texts and numbers alike. length() counts UTF-16 units, so 20 common Chinese
            // characters pass and a 21st is refused.
            if (settingContent.length() > 20) {
                mView.getError("内容不能大于20个字符");
                return;
            }
            switch (settingWhat) {
                case SettingType.SETTING_TYPE_REMIND_COUNT:
                    // Accepts 1 through 10 inclusive and stores the count unscaled; "0" and "11"
                    // both get the range error.
                    if (Integer.parseInt(settingContent) > 0 && Integer.parseInt(settingContent) < 11) {
                        StationDataCache.getInstance().getSystemSettingBean().setServiceRemindCount(Integer.parseInt(settingContent));
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入1-10之间的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_REMIND_TIME:
                    // Accepts 20 through 600 inclusive and stores the value unscaled, unlike the
                    // minute-based timers further down.
                    if (Integer.parseInt(settingContent) > 19 && Integer.parseInt(settingContent) < 601) {
                        StationDataCache.getInstance().getSystemSettingBean().setServiceRemindTime(Integer.parseInt(settingContent));
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入20-600之间的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_NOBODY_TIME:
                    // Entered as 1 through 60 minutes and stored multiplied by 60, so "5" is
                    // written as 300.
                    if (Integer.parseInt(settingContent) > 0 && Integer.parseInt(settingContent) < 61) {
                        StationDataCache.getInstance().getSystemSettingBean().setServiceNobodyTime(Integer.parseInt(settingContent) * 60);
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入1-60之间的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_INTERFERE_CODE:
                    // The value is parsed and turned back into a string, so "07" is stored as "7"
                    // and "+5" as "5"; the accepted range is 0 through 99.
                    if (Integer.parseInt(settingContent) >= 0 && Integer.parseInt(settingContent) <= 99) {
                        StationDataCache.getInstance().getSystemSettingBean().setInterfereCode(String.valueOf(Integer.parseInt(settingContent)));
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入0-99之间的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_REQUEST_KEY:
                    // Message texts like this one are stored as entered and may even be empty,
                    // because only the two legend cases call checkNull; the 20-character cap is
                    // their only limit.
                    StationDataCache.getInstance().getSystemSettingBean().setCustomRequestMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_BILL_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setCustomBillMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodOpenProcess1Message(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_FINISH_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodFinishMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_SPEECH_RATE:
                    // Accepts 1 through 10 inclusive and stores the value unscaled.
                    if (Integer.parseInt(settingContent) >= 1 && Integer.parseInt(settingContent) <= 10) {
                        StationDataCache.getInstance().getSystemSettingBean().setSpeechRate(Integer.parseInt(settingContent));
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入1-10之间的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_POSITIVE_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setCustomPositiveMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_NEGATIVE_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setCustomNegativeMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND_TIME: {
                    // warning time in minutes must stay below the timeout time
                    int timeoutMinutes = StationDataCache.getInstance().getSystemSettingBean().getFoodTimeoutTime() / 60;
                    // timeoutMinutes rounds the stored seconds down, so a timeout of 1830 seconds
                    // gives 30. Entries 0 through 29 are then accepted, and 29 is stored as 1740.
                    // Entries at or above the limit take the timeout error first, so only negative
                    // entries reach the last branch.
                    if (Integer.parseInt(settingContent) < timeoutMinutes && Integer.parseInt(settingContent) >= 0) {
                        StationDataCache.getInstance().getSystemSettingBean().setFoodWarningTime(Integer.parseInt(settingContent) * 60);
                        uploadSetting(storeId);
                    } else if (Integer.parseInt(settingContent) >= timeoutMinutes) {
                        mView.getError("不能大于计时超时时间");
                    } else {
                        mView.getError("请输入大于或等于0的数字");
                    }
                    break;
                }
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_TIME: {
                    // timeout time in minutes must stay above the warning time
                    int warningMinutes = StationDataCache.getInstance().getSystemSettingBean().getFoodWarningTime() / 60;
                    // With a stored warning of 600 seconds, warningMinutes is 10, so 11 through
                    // 1440 are accepted and 11 is stored as 660. Entries at or below the warning
                    // get the warning error before the 1440 cap is looked at.
                    if (Integer.parseInt(settingContent) > warningMinutes && Integer.parseInt(settingContent) < 1441) {
                        StationDataCache.getInstance().getSystemSettingBean().setFoodTimeoutTime(Integer.parseInt(settingContent) * 60);
                        uploadSetting(storeId);
                    } else if (Integer.parseInt(settingContent) <= warningMinutes) {
                        mView.getError("不能小于计时中途提醒时间");
                    } else {
                        mView.getError("请输入0-1440的数字");
                    }
                    break;
                }
                case SettingType.SETTING_TYPE_FOOD_REMIND_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodWarningMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_TIMEOUT_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodTimeoutMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_EVALUATE_TIMEOUT_TIME:
                    // Only positivity is checked, and the value is stored unscaled with no minute
                    // conversion.
                    if (Integer.parseInt(settingContent) > 0) {
                        StationDataCache.getInstance().getSystemSettingBean().setEvaluateTimeout(Integer.parseInt(settingContent));
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入大于0的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_URGE_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodUrgeMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_CLEAN_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodCleanMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_LONG_POSITIVE_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setLongPositiveMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_LONG_NEGATIVE_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setLongNegativeMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_FAST_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodFastMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_SLOW_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodSlowMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_NORMAL_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodNormalMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_PAUSE_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodPauseMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_CONTINUE_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodContinueMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_2_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodOpenProcess2Message(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_OPEN_PROCESS_3_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodOpenProcess3Message(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND2_TIME:
                    // Accepted only strictly between the first warning and the timeout, both read
                    // from the bean in seconds and rounded down to minutes. With 600 and 1800
                    // stored, 11 through 29 pass and 20 is stored as 1200. The lower bound is
                    // tested first, so a value failing both gets the first-warning error.
                    if (Integer.parseInt(settingContent) > StationDataCache.getInstance().getSystemSettingBean().getFoodWarningTime() / 60) {
                        if (Integer.parseInt(settingContent) < StationDataCache.getInstance().getSystemSettingBean().getFoodTimeoutTime() / 60) {
                            StationDataCache.getInstance().getSystemSettingBean().setFoodWarningTime2(Integer.parseInt(settingContent) * 60);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("不能大于计时超时时间");
                        }
                    } else {
                        mView.getError("必须大于第一次中途提醒时间");
                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND2_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodWarningMessage2(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND3_TIME:
                    // Bounded exactly like the second warning, by the first warning and the
                    // timeout only, and stored in seconds.
                    if (Integer.parseInt(settingContent) > StationDataCache.getInstance().getSystemSettingBean().getFoodWarningTime() / 60) {
                        if (Integer.parseInt(settingContent) < StationDataCache.getInstance().getSystemSettingBean().getFoodTimeoutTime() / 60) {
                            StationDataCache.getInstance().getSystemSettingBean().setFoodWarningTime3(Integer.parseInt(settingContent) * 60);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("不能大于计时超时时间");
                        }
                    } else {
                        mView.getError("必须大于第一次中途提醒时间");
                    }
                    break;
                case SettingType.SETTING_TYPE_FOOD_REMIND3_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setFoodWarningMessage3(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_EXPRESS_TIMEOUT_TIME:
                    // Positive values only, stored unscaled.
                    if (Integer.parseInt(settingContent) > 0) {
                        StationDataCache.getInstance().getSystemSettingBean().setExpressTimeoutTime(Integer.parseInt(settingContent));
                        uploadSetting(storeId);
                    } else {
                        mView.getError("请输入大于0的数字");
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_TIMEOUT_TIME:
                    // The region timeout must exceed the region first warning in minutes and then
                    // stay at or below 1440. For example, with the warning stored as 300 seconds,
                    // 6 through 1440 pass and 6 is stored as 360, while 5 gets the warning error.
                    if (Integer.parseInt(settingContent) > StationDataCache.getInstance().getSystemSettingBean().getRegionFoodWarningTime1() / 60) {
                        if (Integer.parseInt(settingContent) < 1441) {
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodTimeoutTime(Integer.parseInt(settingContent) * 60);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("请输入0-1440的数字");
                        }
                    } else {
                        mView.getError("不能小于包厢计时中途提醒时间");
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_TIME:
                    // The value must be 0 or more and below the region timeout; it is stored in
                    // seconds.
                    if (Integer.parseInt(settingContent) < StationDataCache.getInstance().getSystemSettingBean().getRegionFoodTimeoutTime() / 60) {
                        if (Integer.parseInt(settingContent) >= 0) {
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningTime1(Integer.parseInt(settingContent) * 60);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("请输入大于或等于0的数字");
                        }
                    } else {
                        mView.getError("不能大于包厢计时超时时间");
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND1_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningMessage1(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_TIME:
                    // Must lie strictly between the region first warning and the region timeout in
                    // minutes, checked in that order; the value is stored in seconds.
                    if (Integer.parseInt(settingContent) > StationDataCache.getInstance().getSystemSettingBean().getRegionFoodWarningTime1() / 60) {
                        if (Integer.parseInt(settingContent) < StationDataCache.getInstance().getSystemSettingBean().getRegionFoodTimeoutTime() / 60) {
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningTime2(Integer.parseInt(settingContent) * 60);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("不能大于包厢计时超时时间");
                        }
                    } else {
                        mView.getError("必须大于包厢第一次中途提醒时间");
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND2_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningMessage2(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_TIME:
                    // Same bounds, order and seconds scaling as the region second warning.
                    if (Integer.parseInt(settingContent) > StationDataCache.getInstance().getSystemSettingBean().getRegionFoodWarningTime1() / 60) {
                        if (Integer.parseInt(settingContent) < StationDataCache.getInstance().getSystemSettingBean().getRegionFoodTimeoutTime() / 60) {
                            StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningTime3(Integer.parseInt(settingContent) * 60);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("不能大于包厢计时超时时间");
                        }
                    } else {
                        mView.getError("必须大于包厢第一次中途提醒时间");
                    }
                    break;
                case SettingType.SETTING_TYPE_REGION_FOOD_REMIND3_MESSAGE:
                    StationDataCache.getInstance().getSystemSettingBean().setRegionFoodWarningMessage3(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_LONG_REQUEST_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setLongRequestMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                case SettingType.SETTING_TYPE_LONG_REQUEST_LEGEND_MESSAGE:
                    // checkNull reports the empty-content error itself and returns false, so an
                    // empty legend is neither stored nor uploaded.
                    if (checkNull(settingContent)) {
                        StationDataCache.getInstance().getSystemSettingBean().setLongRequestLegendMessage(settingContent);
                        uploadSetting(storeId);
                    }
                    break;
                case SettingType.SETTING_TYPE_LONG_NEGATIVE_LEGEND_MESSAGE:
                    // Same non-empty rule as the request legend above.
                    if (checkNull(settingContent)) {
                        StationDataCache.getInstance().getSystemSettingBean().setLongNegativeLegendMessage(settingContent);
                        uploadSetting(storeId);
                    }
                    break;
                case SettingType.SETTING_ORDER_SYSTEM_BILL_KEY:
                    StationDataCache.getInstance().getSystemSettingBean().setOrderSystemBillMessage(settingContent);
                    uploadSetting(storeId);
                    break;
                // Unknown codes end here without any feedback to the view.
                default:
                    break;
            }
        } catch (Exception e) {
            // Every exception from the try, parse failures included, is printed and mapped to one
            // generic error, so the view cannot tell which rule failed.
            e.printStackTrace();
            mView.getError("请输入正确的内容");
        }
    }

    /**
     * Tests emptiness only, not null. setting calls length() on the same string before the switch,
     * so a null from there has already thrown before this point.
     */
    private boolean checkNull(String content) {
        if (content.isEmpty()) {
            mView.getError("内容不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each frequency arrives as a 3-digit head and a 4-digit tail, which are joined into one
     * string; for example "462" + "5125" gives 4625125. The joined value must lie within
     * 4000000..4800000 and pass a step test before both values are written.
     */
    public void settingCustomChannel(int storeId, String sendChannel0, String sendChannel1, String receiveChannel0, String receiveChannel1) {
        // These checks also reject non-digit input, so the parseInt calls below always see a
        // 7-digit number.
        if (sendChannel1.isEmpty() || sendChannel0.isEmpty() || receiveChannel0.isEmpty() || receiveChannel1.isEmpty()) {
            // A single empty field among the four is enough for this one combined error, which
            // comes before any format check.
            mView.getError("发射频率和接收频率不能为空");
        } else if (!sendChannel0.matches("\\d{3}") || !sendChannel1.matches("\\d{4}")) {
            mView.getError("发射频率不合法");
        } else if (!receiveChannel0.matches("\\d{3}") || !receiveChannel1.matches("\\d{4}")) {
            mView.getError("接收频率不合法");
        } else {
            String sendChannel = sendChannel0 + sendChannel1;
            String receiveChannel = receiveChannel0 + receiveChannel1;
            // The send range is checked before the receive range, and both ranges before either
            // step test, so only the first failing rule is reported.
            if (Integer.parseInt(sendChannel) <= 4800000 && Integer.parseInt(sendChannel) >= 4000000) {
                if (Integer.parseInt(receiveChannel) <= 4800000 && Integer.parseInt(receiveChannel) >= 4000000) {
                    // x*10 % 625 == 0 holds exactly when x is a multiple of 125, and x*10 % 500 ==
                    // 0 exactly when x is a multiple of 50. 4625125 is 125*37001, so it passes.
                    // The largest allowed value gives 4800000*10 = 48000000, which fits in int.
                    if ((Integer.parseInt(sendChannel) * 10 % 625 == 0 || Integer.parseInt(sendChannel) * 10 % 500 == 0)) {
                        if ((Integer.parseInt(receiveChannel) * 10 % 625 == 0 || Integer.parseInt(receiveChannel) * 10 % 500 == 0)) {
                            // Both channels are written only after all four checks pass, and then
                            // one upload sends them together.
                            StationDataCache.getInstance().getSystemSettingBean().setCustomSendChannel(sendChannel);
                            StationDataCache.getInstance().getSystemSettingBean().setCustomReceiveChannel(receiveChannel);
                            uploadSetting(storeId);
                        } else {
                            mView.getError("接收频率必须为6.25K 或 5K 的整数倍");
                        }
                    } else {
                        mView.getError("发射频率必须为6.25K 或 5K 的整数倍");
                    }
                } else {
                    mView.getError("接收频率不合法");
                }
            } else {
                mView.getError("发射频率不合法");
            }
        }
    }

    /**
     * Uploads the whole cached setting bean for the store, not just the changed field. The view
     * hears the result only asynchronously, through settingDone or settingFail.
     */
    private void uploadSetting(int storeId) {
        // Each accepted edit calls this once. Success maps to settingDone, and any error string is
        // passed to settingFail unchanged.
        StationDataCache.getInstance().uploadSystemSetting(storeId, new CommonCallback() {
            @Override
            public void onSuccess() {
                mView.settingDone();
            }

            @Override
            public void onError(String error) {
                mView.settingFail(error);
            }
        });
    }
}
