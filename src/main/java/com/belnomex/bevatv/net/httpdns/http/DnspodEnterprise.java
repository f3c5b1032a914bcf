package com.belnomex.bevatv.net.httpdns.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.net.httpdns.local.Record;
import com.belnomex.bevatv.net.httpdns.resolver.IResolver;
import com.belnomex.bevatv.net.httpdns.utils.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Resolver on the DNSPod enterprise HTTP-DNS service: GET http://server/d?dn=..&id=..&ttl=1, the
 * domain sent and the answer "ip1;ip2,ttl" received DES-encrypted (ECB, PKCS5, hex) with the
 * account key. The service address, account id and key are not part of the code: they are read
 * from the application meta-data HTTPDNS_SERVER, HTTPDNS_ID and HTTPDNS_KEY. While they are not
 * set, or the service cannot be reached, resolve throws and the callers use the system resolver.
 */
public class DnspodEnterprise implements IResolver {
    private static final int TIMEOUT = 5000;

    @Override
    public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
        Bundle metaData = getMetaData(BaseApplication.getInstance());
        String server = getString(metaData, "HTTPDNS_SERVER");
        String id = getString(metaData, "HTTPDNS_ID");
        String key = getString(metaData, "HTTPDNS_KEY");
        if (server.isEmpty() || id.isEmpty() || key.isEmpty()) {
            throw new IOException("no HTTP-DNS service set");
        }
        URL url = new URL("http://" + server + "/d?dn=" + des(Cipher.ENCRYPT_MODE, domain.domain, key)
                + "&id=" + id + "&ttl=1");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP-DNS answered " + conn.getResponseCode());
            }
            String body = read(conn.getInputStream()).trim();
            if (body.isEmpty()) {
                return null;
            }
            String answer = des(Cipher.DECRYPT_MODE, body, key);
            int comma = answer.lastIndexOf(',');
            int ttl = comma < 0 ? 0 : Integer.parseInt(answer.substring(comma + 1).trim());
            List<Record> records = new ArrayList<>();
            for (String ip : (comma < 0 ? answer : answer.substring(0, comma)).split(";")) {
                if (!ip.trim().isEmpty()) {
                    records.add(new Record(ip.trim(), Record.TYPE_A, ttl));
                }
            }
            return records.toArray(new Record[records.size()]);
        } catch (NumberFormatException e) {
            throw new IOException("bad HTTP-DNS answer", e);
        } finally {
            conn.disconnect();
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getString(Bundle metaData, String name) {
        Object value = metaData == null ? null : metaData.get(name);
        return value == null ? "" : value.toString().trim();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Encrypts text to hex, or decrypts hex to text, with DES/ECB/PKCS5Padding under key.
     */
    private static String des(int mode, String text, String key) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            if (mode == Cipher.ENCRYPT_MODE) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            }
            byte[] data = new byte[text.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (GeneralSecurityException | NumberFormatException e) {
            throw new IOException("HTTP-DNS cipher failed", e);
        }
    }
}
