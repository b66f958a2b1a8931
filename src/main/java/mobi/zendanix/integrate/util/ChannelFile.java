/*
 * Keeps a small text file for each application under a "zendanix" folder on external storage.
 * getChannelFilePath builds the location, saveChannelInfo and writeToFile create the folders and
 * overwrite the file, readChannelFile reads it back, and deleteChannelFile removes it. Every
 * method rebuilds the path from the Context, so no state is kept between calls. Failures come back
 * as null, false or an empty string rather than as exceptions.
 */
package mobi.zendanix.integrate.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class ChannelFile {
    /**
     * Returns the file's path on external storage, or null if it is not mounted.
     */
    public static String getChannelFilePath(Context context, String fileName) {
        try {
            // Only the mounted state counts; read-only or absent storage falls through to the null
            // return.
            boolean sdCardWriteable = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            String packageName = info.packageName;
            if (sdCardWriteable) {
                String storagePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                // Example: with storage root /storage/emulated/0, package com.example.game and
                // file name channel.txt, the result is
                // /storage/emulated/0/zendanix/com.example.game/channel.txt.
                return storagePath + "/zendanix" + "/" + packageName + "/"
                        + fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteChannelFile(Activity activity, String fileName) {
        try {
            // new File(null) would throw, so a null path ends the call early; the path is then
            // built a second time for the File.
            if (getChannelFilePath(activity, fileName) == null)
                return;
            File file = new File(getChannelFilePath(activity, fileName));
            String path = file.getAbsolutePath();
            if (file.exists()) {
                file.delete();
                // Logged only when the file existed before the call.
                Logger.log("delete file successful : " + path);
            }
        } catch (Exception e) {
            return;
        }
    }

    public static boolean saveChannelInfo(Context context, String content, String fileName) {
        try {
            String path = getChannelFilePath(context, fileName);
            if (path != null)
                return writeToFile(path, content);
            else
                Logger.log("the path is null");
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean writeToFile(String path, String content) {

        FileOutputStream fos = null;
        try {
            File file = new File(path);
            File directory = file.getParentFile();
            // mkdirs creates every missing folder on the way. A path with no parent makes
            // getParentFile return null, which throws and is caught as a failed write.
            if (directory.exists()) {
                Logger.log("channle directory is already exists : " + directory.getAbsolutePath());
            } else {
                directory.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            } else {
                Logger.log("channle file is already exists : " + file.getAbsolutePath());
            }
            // FileOutputStream without append mode truncates, so an existing file is fully
            // replaced.
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.flush();
            // true is returned only after write and flush succeed; the finally block still closes
            // the stream, and an error from close is dropped.
            return true;
        } catch (Exception e) {
            Logger.log("fail to write channel infomation to sdcard ");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    public static String readChannelFile(Context context, String fileName) {
        String content = "";
        try {
            // A null path or a missing file makes these constructors throw, and the method then
            // returns the empty string.
            File file = new File(getChannelFilePath(context, fileName));
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            if (file.exists()) {
                String temp = "";
                while ((temp = br.readLine()) != null)
                    content = content + temp;
            }
            fr.close();
            br.close();
        } catch (Exception e) {

        }

        return content;
    }
}
