/*
 * Keeps the SDK's shared settings as static fields on one class. Fixed codes cover screen
 * orientation, currency, registration, role stage, user type and pay status. Beside them sit
 * non-final fields such as ids, keys, device and language values and the init flag, which any code
 * can overwrite at runtime and every reader then sees. The nested classes group the codes by topic
 * and are read through their class names, such as Constants.RoleType.ROLE_LOGIN, with no instance
 * needed.
 */
package mobi.zendanix.integrate.game;

public class Constants {

    public static int choose = 0;

    /**
     * The current orientation setting; its default 2 equals LANDSCAPE, and because the field is
     * not final it can be switched to PORTRAIT (1) or AUTO_SCREENT (4).
     */
    public static int SCREENT_ORIENT = 2;
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;
    public static final int AUTO_SCREENT = 4;

    /**
     * Currency codes 1 to 3; in this class they are plain identifiers with no order or arithmetic
     * meaning.
     */
    public static final int USD = 1;
    public static final int TWD = 2;
    public static final int HKD = 3;

    // 支付方式
    public static final int GOOGLE_PAY = 1;
    /**
     * This field and the id, token, device, language and version fields below are non-final
     * statics, so one assignment changes the value for every caller in the process.
     */
    public static String PAYPAL_CLIENT_ID = "";
    // adjust app token
    public static String ADJUST_APPTOKEN = "";

    // 外发跳转版本号
    public static String INNER_VERSION_CODE = "";
    // 流程id
    public static int ZENDANIX_PACKET_ID = 0;
    // 在该渠道为游戏分配的唯一id
    public static int ZENDANIX_GAME_ID = 0;
    // 用户设备唯一id
    public static String DEVICE_ID = "";
    //语种
    public static String LANGUAGE_TYPE = "";
    public static String GAME_VERSION_NAME = "";
    // 谷歌广告id
    public static String GOOGLE_ADVERTISING_ID = "";

    //判断Init是否初始化成功
    public static boolean isInitSuccess = false;

    /**
     * Static nested holder whose three settings are reached as Constants.AIHELPER.APP_KEY and so
     * on; they are mutable and shared like the top-level fields.
     */
    public static class AIHELPER {
        public static String APP_KEY = "";
        public static String DOMAIN = "";
        public static String APP_ID = "";
    }

    /**
     * Colours are #RRGGBB strings in the form android.graphics.Color.parseColor accepts; since
     * they are not final, reassigning one changes it for every later reader.
     */
    public static class COLOR {
        public static String BLUE = "#1E90FF";
        public static String BLACK = "#000000";
    }

    /**
     * 注册类型
     */
    public class RegisterType {
        /***
         * 普通注册，见 requestRegister
         ***/
        public static final int ZENDANIX_REGISTER = 1;

        /***
         * 游客模式
         ***/
        public static final int VISITOR_REGISTER = 2;
    }

    /**
     * 角色信息提交类型
     */
    public class RoleType {
        /**
         * Role submission stages: 1 create, 2 login, 3 update, 4 rename.
         */
        public static final int ROLE_CREATE = 1;
        public static final int ROLE_LOGIN = 2;
        public static final int ROLE_UPDATE = 3;
        public static final int ROLE_ALTER_NAME = 4;
    }

    /**
     * 用户类型
     */
    public class UserType {
        /***
         * 游客登录使用，表示是游客用户
         **/
        public static final String GUEST = "1";
        /***
         * 用户登录界面使用
         ***/
        public static final String PLAY910 = "3";
    }

    /**
     * Only success is zero; failure is -1 and cancel is -2, so a test of status < 0 catches both
     * outcomes that are not success.
     */
    public class PayStatus {
        public static final int PAY_SUCCESS = 0;
        public static final int PAY_CANCEL = -2;
        public static final int PAY_FAILD = -1;
    }

    /**
     * NativeAdActivity passes ADVERT_ID as the placement to both of its ATNative objects, so the
     * value held when that activity is created is the one used.
     */
    public static class ADVERT {
        public static String APP_ID = "";
        public static String APP_KEY = "";
        public static String ADVERT_ID = "";
        public static String ADVERT_ADVERT_ID_MEDIA = "";
        public static String ADVERT_ADVERT_ID_BANNER = "";
        public static String ADVERT_ADVERT_ID_CHAPING = "";
    }

    public class GooglePayConnectType {
        public static final int PAY_CONNECT = 1;
        public static final int OTHER_CONNECT = 2;
    }

    /**
     * Fixed SDK identity strings; SDK_VERSION_NAME and VERSION_CODE hold the same text, so either
     * yields the same result.
     */
    public class SdkConfig {
        public static final String SDK_VERSION_NAME = "small_google 1.2.0";
        public static final String VERSION_CODE = "small_google 1.2.0";
        public static final int PLATFORM = 1; // 平台
        public static final String ERR_MESSAGE = "exception found";
        public static final String TAG = "GameSDK";
        public static final String LOGIN_CHANNEL_LABEL = "GooglePlay";
        public static final String STRING_DEVICE_ID = "device_id";
        public static final String AUTO_LOGIN = "auto_login";
        public static final String SAVE_ACCOUNT = "zendanix_sdk";
    }

    /**
     * sdk url
     **/
    public class SdkUrl {
        // 游客注册
        public static final String GUESTSIGNUP = "https://passport.sdk-portal.example/muser/guest_register";

        // 用户登录
        public static final String LOGIN910 = "https://passport.sdk-portal.example/muser/login";

        // sdk 用户注册
        public static final String SIGNUP910 = "https://passport.sdk-portal.example/muser/register";

        // sdk初始化接口
        public static final String GET_INIT_DATA = "https://api.sdk-portal.example/sdk/init";

        // 支付回调接口
        public static final String VERIFY_PURCHASE = "https://pay.sdk-portal.example/payment/google/notify";

        // sdk统计接口
        public static final String STATISTICS_INTERFACE = "https://boss.sdk-portal.example/api/logs/init";

        // 上传外发跳转数据接口
        public static final String UPLOAD_INSTALL_REFERRER = "https://passport.sdk-portal.example/log/install";

        // 获取支付流水接口
        public static final String GET_GOOGLE_PAY_ORDER_ID = "https://pay.sdk-portal.example/payment/google/get_order_id";

        // 活跃注册设备
        public static final String INIT_ACTIVATE = "https://passport.sdk-portal.example/muser/active";

        // 公告
        public static final String MESSAGE_NOTICE = "https://api.sdk-portal.example/game_center/opt_msg";

        // 推送
        public static final String MESSAGE_PUSH = "https://api.sdk-portal.example/game_center/sys_msg";

    }

}
