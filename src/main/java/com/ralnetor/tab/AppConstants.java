/*
 * Collects shared constants: server path fragments for user, car, message and payment requests,
 * keys for values kept in shared preferences, and storage directory paths built from the app name.
 * It also holds numeric request, mode and state codes.
 */
package com.ralnetor.tab;

public interface AppConstants {

    /**
     * Every path both starts and ends with a slash, so keep that form when adding one, or it will
     * not join like the others.
     */
    String USER_PHONE_VERIFICATION_PATH = "/user/phone/verification/";
    String USER_REGISTRATION_PATH = "/user/registration/";
    String USER_LOGIN_PATH = "/user/login/";
    String USER_PASSWORD_CHANGE_PATH = "/user/password/change/";
    String USER_PASSWORD_FIND_PATH = "/user/password/find/";
    String USER_INFO_GET_PATH = "/user/info/get/";
    String USER_INFO_SET_PATH = "/user/info/set/";
    String USER_INFO_SET_HEAD_PATH = "/user/info/sethead/";
    String USER_INFO_SET_IDENTITY_IMAGE1_PATH = "/user/info/setidentityimage1/";
    String USER_INFO_SET_IDENTITY_IMAGE2_PATH = "/user/info/setidentityimage2/";
    String USER_ORDER_GET_PATH = "/user/order/get/";
    String USER_ORDER_SET_PATH = "/user/order/set/";
    String USER_WALLET_PATH = "/user/wallet/";

    String CAR_BRAND_PATH = "/car/brand/";
    String CAR_BRAND_MODEL_PATH = "/car/brand/model/";

    String MESSAGE_TEXT_NEW_PATH = "/message/text/new/";
    String MESSAGE_TEXT_PATH = "/message/text/";
    String MESSAGE_SUGGESTION_PATH = "/message/suggestion/";
    String MESSAGE_BANNER_PATH = "/message/banner/";


    String PAY_CONSUMER_PATH = "/pay/consumer/";

    /**
     * These strings are the keys under which values are stored, so changing any value leaves data
     * already saved under the old key unreachable.
     */
    String SP_PHONE_KEY = "sp_phone";
    String SP_IS_SET_GESTURE_PWD_KEY = "sp_isSetGesturePwd";
    String SP_GESTURE_PWD_KEY = "sp_getsturePwd";
    String SP_IS_AUTHED_KEY = "sp_isAuthed";
    String SP_IS_LOGIN_KEY = "sp_isLogin";
    String SP_IS_FIRST_RUN_KEY = "sp_isFristRun";
    String SP_IS_PUSH_ON_KEY = "sp_isPushOn";

    /**
     * ROOT
     */
    String APP_NAME = "bangbangmaiche";

    String APP_DIR_NAME = APP_NAME;

    /**
     * The directory paths chain from ROOT_DIR, so IMAGE_CACHE_DIR resolves to "/" + APP_NAME +
     * "/cache/img/".
     */
    String ROOT_DIR = "/" + APP_NAME;

    String CACHE_DIR = ROOT_DIR + "/cache/";

    String IMAGE_CACHE_DIR = CACHE_DIR + "img/";

    String LOG_DIR = ROOT_DIR + "/log/";

    String DOWNLOAD_DIR = ROOT_DIR + "/download/";

    /**
     * Each request code equals the number in its name, so a new one needs a number no other code
     * uses.
     */
    int REQUEST_CODE_100 = 100;

    int REQUEST_CODE_101 = 101;

    int REQUEST_CODE_102 = 102;

    int REQUEST_CODE_104 = 104;

    int REQUEST_CODE_105 = 105;

    int REQUEST_CODE_106 = 106;

    int REQUEST_CODE_107 = 107;

    boolean FLAG_ENABLED = true;

    int MODE_DEFAULT = 0;

    int MODE_ALT = 1;

    int STATE_OFF = 0;

    int STATE_ON = 1;

    int STATE_PENDING = 2;

}
