/*
 * Routes each dialog kind to the class that matches a version string. Every show method compares
 * the version it is given with "1.00", "1.01" or "1.2.5" and shows that class's instance on the
 * given FragmentManager. Each dismiss method picks the class again from
 * DefaultGameMethod.getInstance().getVersion() instead of taking a parameter. A show call and its
 * dismiss call therefore reach the same class only when the version passed to show equals the one
 * DefaultGameMethod returns. A version that a method does not list makes the call do nothing. The
 * class holds no fields, and each call asks the dialog class for its instance anew.
 */
package mobi.zendanix.integrate.util;

import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.CustomServiceDialog;
import mobi.zendanix.integrate.dialog.CustomServiceDialog101;
import mobi.zendanix.integrate.dialog.CustomServiceDialog110;
import mobi.zendanix.integrate.dialog.GetBackPasswordDialog110;
import mobi.zendanix.integrate.dialog.LoginChannelDialog;
import mobi.zendanix.integrate.dialog.LoginChannelDialog101;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog;
import mobi.zendanix.integrate.dialog.LoginMemberDialog101;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog101;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog101;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog110;
import mobi.zendanix.integrate.dialog.SettingDialog110;
import mobi.zendanix.integrate.game.DefaultGameMethod;

public class DialogRouter {

    //显示消息绑定对话框
    public static void showMessageBundleDialog(FragmentManager manager, Context context, String version) {
        // version.equals throws on a null version. Only "1.2.5" is handled here, so any other
        // version shows nothing.
        if (version.equals("1.2.5")) {
            // "aaa" is the fragment tag handed to FragmentManager; the message, password, email,
            // setting and channel dialogs all use this same tag.
            MessageBundleDialog110.getInstance(context).show(manager, "aaa");
        }
    }

    //关闭消息绑定对话框
    public static void dismissMessageBundleDialog(Context context) {
        // Both "1.01" and "1.2.5" dismiss the same class, while the show method above shows it
        // only for "1.2.5".
        if (DefaultGameMethod.getInstance().getVersion().equals("1.01")) {
            MessageBundleDialog110.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            MessageBundleDialog110.getInstance(context).dismiss();
        }
    }

    //显示找回密码对话框
    public static void showGetBackPasswordDialog(FragmentManager manager, Context context, String version, int style) {
        if (version.equals("1.2.5")) {
            // style is passed to getInstance here, and dismissGetBackPasswordDialog takes its own
            // style argument for the same call.
            GetBackPasswordDialog110.getInstance(context, style).show(manager, "aaa");
        }
    }

    //关闭找回密码对话框
    public static void dismissGetBackPasswordDialog(Context context, int style) {
        // The version comes from DefaultGameMethod here, not from the argument the show method
        // received.
        if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            GetBackPasswordDialog110.getInstance(context, style).dismiss();
        }
    }

    //显示绑定邮箱对话框
    public static void showBundleEmailDialog(FragmentManager manager, Context context, String version) {
        if (version.equals("1.2.5")) {
            // Shown only for "1.2.5"; the other versions have no email dialog class.
            BundleEmailDialog110.getInstance(context).show(manager, "aaa");
        }
    }

    //关闭绑定邮箱对话框
    public static void dismissBundleEmailDialog(Context context) {
        if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            BundleEmailDialog110.getInstance(context).dismiss();
        }
    }

    //显示设置对话框
    public static void showSettingDialog(FragmentManager manager, Context context, String version) {
        // Like the other show methods, this uses the version argument and not DefaultGameMethod.
        if (version.equals("1.2.5")) {
            SettingDialog110.getInstance(context).show(manager, "aaa");
        }
    }

    //关闭设置对话框
    public static void dismissSettingDialog(Context context) {
        if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            SettingDialog110.getInstance(context).dismiss();
        }
    }

    //打开渠道登录对话框
    public static void showLoginChannelDialog(FragmentManager manager, Context context, String version) {
        // Each of the three versions maps to its own class; the "1.2.5" branch uses the Portrait
        // class.
        if (version.equals("1.00")) {
            LoginChannelDialog.getInstance(context).show(manager, "aaa");
        } else if (version.equals("1.01")) {
            LoginChannelDialog101.getInstance(context).show(manager, "aaa");
        } else if (version.equals("1.2.5")) {
            LoginChannelDialog110_Portrait.getInstance(context).show(manager, "aaa");
        }

    }


    //关闭渠道登录对话框
    public static void dismissLoginChannelDialog(Context context) {
        // Mirrors showLoginChannelDialog branch for branch, with the version taken from
        // DefaultGameMethod. The version is fetched again for each comparison.
        if (DefaultGameMethod.getInstance().getVersion().equals("1.00")) {
            LoginChannelDialog.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.01")) {
            LoginChannelDialog101.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            LoginChannelDialog110_Portrait.getInstance(context).dismiss();
        }
    }

    //  ========================================  用户登录对话框  ========================================

    //打开用户登录对话框
    public static void showLoginMemberDialog(FragmentManager manager, Context context, String version) {
        if (version.equals("1.00")) {
            // From here on the tag is "loginDialog", and the login, password, sign-up and customer
            // service dialogs all share it.
            LoginMemberDialog.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.01")) {
            LoginMemberDialog101.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.2.5")) {
            LoginMemberDialog110.getInstance(context).show(manager, "loginDialog");
        }
    }

    //关闭用户登录对话框
    public static void dismissLoginMemberDialog(Context context) {
        if (DefaultGameMethod.getInstance().getVersion().equals("1.00")) {
            LoginMemberDialog.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.01")) {
            LoginMemberDialog101.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            LoginMemberDialog110.getInstance(context).dismiss();
        }
    }

    //  ========================================  修改密码对话框  ========================================

    //打开修改密码对话框
    public static void showModifyPasswordDialog(FragmentManager manager, Context context, String version) {
        // This is the same three-way choice as the login dialog, with each version using its own
        // class.
        if (version.equals("1.00")) {
            ModifyPasswordDialog.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.01")) {
            ModifyPasswordDialog101.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.2.5")) {
            ModifyPasswordDialog110.getInstance(context).show(manager, "loginDialog");
        }
    }

    //关闭修改密码对话框
    public static void dismissModifyPasswordDialog(Context context) {
        // An unlisted version leaves any shown password dialog open.
        if (DefaultGameMethod.getInstance().getVersion().equals("1.00")) {
            ModifyPasswordDialog.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.01")) {
            ModifyPasswordDialog101.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            ModifyPasswordDialog110.getInstance(context).dismiss();
        }
    }

    //  ========================================  注册用户对话框  ========================================

    //打开注册用户对话框
    public static void showNewUserSignUpDialog(FragmentManager manager, Context context, String version) {
        if (version.equals("1.00")) {
            NewUserSignUpDialog.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.01")) {
            // Only the "1.01" and "1.2.5" branches log. Log.e writes at error level, with the
            // method name as both the tag and the message.
            Log.e("openNewUserSignUpDialog", "openNewUserSignUpDialog");
            NewUserSignUpDialog101.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.2.5")) {
            Log.e("openNewUserSignUpDialog", "openNewUserSignUpDialog");
            NewUserSignUpDialog110.getInstance(context).show(manager, "loginDialog");
        }
    }

    //关闭注册用户对话框
    public static void dismissNewUserSignUpDialog(Context context) {
        if (DefaultGameMethod.getInstance().getVersion().equals("1.00")) {
            NewUserSignUpDialog.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.01")) {
            // The logging matches the show method, so the "1.00" branch again stays silent.
            Log.e("closeNewUserSignUpDialog", "closeNewUserSignUpDialog");
            NewUserSignUpDialog101.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            Log.e("closeNewUserSignUpDialog", "closeNewUserSignUpDialog");
            NewUserSignUpDialog110.getInstance(context).dismiss();
        }
    }

    //  ========================================  客服对话框  ========================================

    //打开客服对话框
    public static void showCustomServiceDialog(FragmentManager manager, Context context, String version, int enter_from) {
        // enter_from reaches only the "1.2.5" class; the two older classes do not take it.
        if (version.equals("1.00")) {
            CustomServiceDialog.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.01")) {
            CustomServiceDialog101.getInstance(context).show(manager, "loginDialog");
        } else if (version.equals("1.2.5")) {
            CustomServiceDialog110.getInstance(context, enter_from).show(manager, "loginDialog");
        }
    }

    //关闭客服对话框
    public static void dismissCustomServiceDialog(Context context) {
        if (DefaultGameMethod.getInstance().getVersion().equals("1.00")) {
            CustomServiceDialog.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.01")) {
            CustomServiceDialog101.getInstance(context).dismiss();
        } else if (DefaultGameMethod.getInstance().getVersion().equals("1.2.5")) {
            // No enter_from is passed in here, so the dismiss hands getInstance the class's static
            // serviceType field instead.
            CustomServiceDialog110.getInstance(context, CustomServiceDialog110.serviceType).dismiss();
        }
    }
}
