/*
 * Device helpers plus file storage for NFC scan results in the app's private tags directory. A
 * successful scan is stored as the card's raw bytes under its own file name. A failure is stored
 * as a one-byte file whose name contains "failed". The two loaders split the same directory on
 * that substring, and the delete methods remove the files again. The class also reads the
 * configured country, the wlan0 MAC address and the line-1 phone number, formatted and shortened.
 */
package com.welrelia.panace.nfcreader.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welrelia.panace.nfcreader.CApp;
import com.welrelia.panace.nfcreader.mifare.ByteArrayUtils;
import com.welrelia.panace.nfcreader.mifare.CardData;
import com.welrelia.panace.nfcreader.mifare.FailureLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {

    public static String getCountry(Context context) {
        // Country code of the current configuration locale; it can be empty when the locale has no
        // country.
        return context.getApplicationContext().getResources().getConfiguration().locale.getCountry();
    }

    public static FailureLog createTagFile(int failReason) {
        // Zero means no failure, so no file is written and null is returned.
        if (failReason == 0)
            return null;

        File dir = new File(CApp.getContext().getFilesDir(), "tags");
        if (!dir.exists())
            dir.mkdirs();

        // The name from FailureLog.createFileName() is appended directly to the directory path
        // string.
        File file = new File(dir.getPath() +  FailureLog.createFileName());
        // An existing file is never overwritten; the caller gets null instead.
        if (file.exists()) return null;

        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // write(int) stores only the low eight bits, and loadFailedTags reads them back as a
            // signed byte. For example, 200 comes back as -56 and 257 comes back as 1.
            bos.write(failReason);
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returned even when the write above failed, because the exceptions are only printed.
        return new FailureLog(file, failReason);
    }

    public static void saveTag(boolean ok, CardData cardData) {
        File dir = new File(CApp.getContext().getFilesDir(), "tags");
        if (!dir.exists())
            dir.mkdirs();

        // Records use the card's own file name, so a second scan with the same name is skipped by
        // the exists check below.
        File file = new File(dir.getPath() + "/" + cardData.getFileName());
        if (file.exists()) return;

        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(cardData.getRaw());
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteTags(FailureLog[] failureLogs) {
        // Each log's file is deleted only if it still exists, so a log whose file is already gone
        // is skipped.
        for (FailureLog log : failureLogs) {
            if (log.file.exists())
                log.file.delete();
        }
    }

    public static void deleteTagRecords(CardData[] cardDatas) {
        File dir = new File(CApp.getContext().getFilesDir(), "tags");
        for (int i = 0; i < cardDatas.length; i ++) {
            // The path is rebuilt from the card's file name the same way saveTag built it.
            File file = new File(dir.getPath() + "/" + cardDatas[i].getFileName());
            if (file.exists())
                file.delete();
        }
    }

    public static FailureLog[] loadFailedTags() {
        FailureLog[] logs = new FailureLog[0];
        File dir = new File(CApp.getContext().getFilesDir(), "tags");
        // listFiles returns null when the directory does not exist yet, giving an empty array.
        if (dir.listFiles() == null)
            return logs;

        for (File file : dir.listFiles()) {
            // Only failure files are read here; loadTagRecords takes the rest.
            if (!file.getName().contains("failed"))
                continue;

            byte[] data = new byte[(int)file.length()];
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                bis.read(data, 0, data.length);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }

            // Files that are not exactly one byte long are skipped without notice.
            if (data.length == 1) {
                logs = ByteArrayUtils.appendElement(logs, new FailureLog(file, data[0]));
            }
        }

        return logs;
    }

    public static CardData[] loadTagRecords() {
        CardData[] cardDatas = new CardData[0];
        File dir = new File(CApp.getContext().getFilesDir(), "tags");
        if (dir.listFiles() == null)
            return cardDatas;

        // The order follows listFiles, which is unspecified. appendElement grows the array by one
        // per file.
        for (File file : dir.listFiles()) {
            if (file.getName().contains("failed"))
                continue;

            byte[] data = new byte[(int)file.length()];
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                bis.read(data, 0, data.length);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }

            // Any file without "failed" in its name is parsed as a card, whatever wrote it.
            cardDatas = ByteArrayUtils.appendElement(cardDatas, CardData.fromBytes(data));
        }

        return cardDatas;
    }

    /**
     * Returns the MAC address of the wlan0 interface.
     * @return mac address, empty string if it has none, or 02:00:00:00:00:00 if not found
     */
    public static String getWlanMacAddress() {
        String interfaceName = "wlan0";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // interfaceName is fixed, so every interface other than wlan0 is skipped.
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // wlan0 exists but reports no hardware address, so an empty string is returned.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                // For a Byte argument, %02X prints the unsigned value, so bytes 0x0A and 0xAB give
                // "0A:AB:". The trailing colon is then removed, giving "0A:AB".
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        } // exceptions are ignored
        // Reached when wlan0 is not found or any lookup throws.
        return "02:00:00:00:00:00";
    }

    public static String getPhoneNumber(Context context) {
        // The service comes from the application context, while the permissions are checked on the
        // context passed in.
        TelephonyManager telephonyManager = (TelephonyManager)CApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String PERMISSION = "android.permission.READ_PHONE_NUMBERS";

        String phone = null;
        if (context.checkSelfPermission(PERMISSION) ==
                PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission("android.permission.READ_SMS") ==
                PackageManager.PERMISSION_GRANTED) {
            phone = telephonyManager.getLine1Number();
        }
        // A null or empty number, including the case where neither permission is granted, is
        // returned unchanged.
        if(TextUtils.isEmpty(phone))
            return phone;

        // Formatting uses the default locale's country. A null result keeps the raw number.
        String formatted = PhoneNumberUtils.formatNumber(phone, Locale.getDefault().getCountry());
        if (formatted != null)
            phone = formatted;
        // strip the country code part of an international number
        if(phone.indexOf("+") == 0) {
            // For example, "+1 650-555-0100" splits into "+1" and "650-555-0100", and the dash
            // removal below then gives "6505550100".
            String[] split = phone.split(" ");
            if (split.length > 1)
                phone = split[1];
        }

        // Only dashes are removed, so any spaces or parentheses left by formatting stay in the
        // result.
        phone = phone.replace("-", "");
        return phone;
    }
}
