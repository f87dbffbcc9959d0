/*
 * Checks the signature added to request parameters. Entries with empty values are left out, and
 * appid, nonce and timestamp are added. The remaining entries are joined as key=value pairs sorted
 * by key, with the secret appended last. The sign is the MD5 of that string in uppercase hex, and
 * the secret itself must not appear in the result.
 */
package com.dorritia.honeyVem.member.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The request signing every call to the server rests on. */
public class ParamSignUtilsTest {

    @Test
    public void signsSortedNonEmptyValuesWithTheSecretAndDropsIt() throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("phone", "13800138000");
        // An empty value, so this entry must be absent from the signed string rebuilt below.
        param.put("code", "");
        param.put("type", "LOGIN");

        Map<String, String> signed = ParamSignUtils.encryptPramter(param);

        assertFalse(signed.containsKey(ParamSignUtils.KEY_SECRET));
        assertEquals(ParamSignUtils.KEY_APPID_V, signed.get("appid"));
        assertEquals(10, signed.get("nonce").length());
        // Ten digits, the current length of the seconds since the epoch.
        assertTrue(signed.get("timestamp").matches("\\d{10}"));
        String plain = "appid=" + signed.get("appid") + "&nonce=" + signed.get("nonce") + "&phone=13800138000"
                + "&timestamp=" + signed.get("timestamp") + "&type=LOGIN&secret=" + ParamSignUtils.KEY_SECRET_V;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
        // Uppercase hex padded to 32 digits, because BigInteger drops any leading zeros of the
        // digest.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), signed.get("sign"));
    }
}
