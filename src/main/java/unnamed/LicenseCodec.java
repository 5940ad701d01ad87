/*
 * Encrypts and decrypts short strings with AES in CBC mode without padding, using one fixed key
 * and IV held by a shared instance created on first use. Each plaintext is framed as a header word
 * holding the length, a 4-byte checksum, then the data, zero-filled to a multiple of 16 bytes.
 * encodeDeviceId encrypts six device-ID characters plus a number and returns lowercase hex;
 * decodeValue decrypts such hex and parses the number after those six characters.
 */
package unnamed;

import android.util.Log;

import com.flydream.pub.PubFun;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 许可证编码、解码器.
 */
public final class LicenseCodec {
    /**
     * 唯一实例变量.
     */
    private static LicenseCodec s_similarity = null;

    /**
     * 解码器.
     */
    private Cipher cipher;

    /**
     * 偏移量.
     */
    private IvParameterSpec iv = new IvParameterSpec(hexToBytes("a8753c87eaa66f8fe8637ca9a8444f02"));

    /**
     * 密钥.
     */
    private SecretKeySpec key = new SecretKeySpec(hexToBytes("YOUR_AES_KEY_HEX"), "AES");

    /**
     * 构造方法.
     */
    public LicenseCodec() {
        try {
            // If creation fails, the error is logged and cipher stays null, so the encrypt and
            // decrypt helpers return null.
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("XXXXX", "XXXXX " + e.toString());
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            Log.e("XXXXX", "XXXXX " + e.toString());
        }
    }

    /**
     * 解码得到具体子值.
     *
     * @param encoded 待解码的加密串
     * @return 解码得到的数字
     */
    public static long decodeValue(String encoded) {
        // Gives -1 when parsing fails, including non-hex input; 0 when the decrypted text has
        // fewer than seven characters, which covers empty input and a checksum mismatch; otherwise
        // the number after the prefix, e.g. "00000042" gives 42.
        long val = -1;

        // Only NumberFormatException is caught, so other failures, such as a null from
        // decryptPayload reaching the String constructor, propagate to the caller.
        try {
            // 对应的工具为空
            if (LicenseCodec.s_similarity == null) {
                LicenseCodec.s_similarity = new LicenseCodec();
            }

            // 解码
            String result = LicenseCodec.s_similarity.decryptHex(encoded);
            if (result.length() < 7) {
                val = 0;
            } else {
                // 取出具体的数字
                val = Long.parseLong(result.substring(6));
            }
        } catch (NumberFormatException e) {
            // 异常

            e.printStackTrace();
            val = -1;
        }

        return val;
    }

    /**
     * 编码设备ID.
     *
     * @param n 具体字段
     * @return 加密得到的ID
     */
    public static String encodeDeviceId(long n) {
        String encoded = "";

        try {
            // 对应的工具为空
            if (LicenseCodec.s_similarity == null) {
                LicenseCodec.s_similarity = new LicenseCodec();
            }

            String did = PubFun.of_get_device_id();
            // IDs too short for a prefix fall back to "000000", so the prefix is always six
            // characters, matching the substring(6) in decodeValue.
            if (did.length() >= 6) {
                did = did.substring(0, 6);
            } else {
                did = "000000";
            }

            did += n;

            encoded = LicenseCodec.s_similarity.encryptToHex(did);
        } catch (Exception e) {
            // 异常

            e.printStackTrace();
            // Exceptions give an empty string, but a null from encryptToHex is returned unchanged.
            encoded = "";
        }

        return encoded;
    }

    /**
     * 解密数据.
     *
     * @param encryptedData 加密数据
     * @return 解密的数据
     */
    private byte[] decryptPayload(byte[] encryptedData) {
        byte[] retval = null;

        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);

            // Without padding, input whose length is not a multiple of 16 makes doFinal throw, and
            // the method returns null.
            byte[] decrypted = this.cipher.doFinal(encryptedData);

            ByteBuffer byteBuffer = ByteBuffer.allocate(decrypted.length);
            byteBuffer.put(decrypted);

            ((Buffer) byteBuffer).position(0);
            // The mask drops the random upper bits written by encryptPayload, leaving only the
            // length.
            int count = 0xFFFF & byteBuffer.getInt();
            int checksum = byteBuffer.getInt();

            retval = new byte[count];
            // A length beyond the bytes left after the 8-byte header throws
            // BufferUnderflowException, which also yields null.
            byteBuffer.get(retval, 0, count);

            if (checksum != checksum(retval)) {
                // A mismatch returns an empty array rather than null, so it decodes to an empty
                // string.
                retval = new byte[0];
            }
        } catch (Exception e) {
            retval = null;
        }

        return retval;
    }

    /**
     * 加密数据.
     *
     * @param text 加密数据
     * @return 加密得到的十六进制串
     */
    private String encryptToHex(String text) {
        String retval = "";
        byte[] encrypted = null;

        try {
            encrypted = this.encryptPayload(text.getBytes("UTF-8"));
            if (encrypted == null) {
                retval = null;
            } else {
                for (byte b : encrypted) {
                    // Each byte becomes two lowercase hex digits, with a leading zero below 0x10,
                    // e.g. 0x0a gives "0a" and 0xf3 gives "f3".
                    String tmpStr = Integer.toHexString(b & 0xFF);
                    if ((b & 0xFF) < 0x10) {
                        retval = retval + "0" + tmpStr;
                    } else {
                        retval = retval + tmpStr;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            retval = "";
        }

        return retval;
    }

    /**
     * 加密数据.
     *
     * @param payload 待加密的数据
     * @return 结果
     */
    private byte[] encryptPayload(byte[] payload) {
        byte[] retval = null;

        try {
            int dataLength = payload.length;
            // Data plus the 8-byte header, rounded up to the 16-byte block: 8 data bytes need 16,
            // and 9 need 17, which rounds to 32. allocate zero-fills the tail.
            int allocateBytes = ((dataLength + 8) + 15) / 16 * 16;

            ByteBuffer byteBuffer = ByteBuffer.allocate(allocateBytes);

            Random rand = new Random(System.currentTimeMillis());
            // Masked to 15 bits and shifted up 16, so the header word is non-negative and its low
            // 16 bits hold the length while it fits in 16 bits.
            int encryptedData = 0x7FFF & rand.nextInt();
            encryptedData = (encryptedData << 16) | dataLength;

            // Write length.
            byteBuffer.putInt(encryptedData);

            // Write checksum.
            byteBuffer.putInt(checksum(payload));

            // Write payload data.
            for (int i = 0; i < dataLength; i++) {
                byteBuffer.put(payload[i]);
            }

            byte[] encoded = byteBuffer.array();

            this.cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);

            retval = this.cipher.doFinal(encoded);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("XXXXX", "XXXXX " + e.toString());
        }

        return retval;
    }

    /**
     * 校验和计算.
     *
     * @param payload 数据
     * @return 校验和
     */
    private static int checksum(byte[] payload) {
        byte[] sumbuf = null;
        // Payload bytes are XOR-folded into four slots by index modulo 4, then the slots are
        // shifted in a byte at a time, e.g. {1,2,3,4,5} folds to {4,2,3,4} and gives 0x04020304.
        int checksum = 0x900D;

        try {
            sumbuf = new byte[4];
            for (int i = 0; i < sumbuf.length; i++) {
                sumbuf[i] = 0;
            }

            for (int i = 0; i < payload.length; i++) {
                sumbuf[i % 4] = (byte) (sumbuf[i % 4] ^ payload[i]);
            }

            for (int i = 0; i < sumbuf.length; i++) {
                checksum = checksum << 8;
                checksum += sumbuf[i];
            }

            // XOR with a constant whose top bit is set clears the sign bit, so the result is never
            // negative.
            if ((0x80000000 & checksum) != 0) {
                checksum ^= 0x8AAAAAAA;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("XXXXX", "XXXXX " + e.toString());
        }

        return checksum;
    }

    /**
     * 解密十六进制串得到字符串.
     *
     * @param hexStr 十六进制字节串
     * @return 解密得到的字符串
     */
    private String decryptHex(String hexStr) {
        String ret = "";
        byte[] bytes = hexToBytes(hexStr);

        if (bytes != null) {
            byte[] decrypted = this.decryptPayload(bytes);
            try {
                ret = new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("XXXXX", "XXXXX " + e.toString());
                ret = "";
            }
        }

        return ret;
    }

    /**
     * 十六进制串转字节数组.
     *
     * @param hexStr 十六进制字节串
     * @return 字节数组
     */
    private static byte[] hexToBytes(String hexStr) {
        byte[] bytes = null;

        // Null or one-character input returns null, an odd trailing character is dropped, and a
        // non-hex pair makes parseInt throw NumberFormatException.
        if (hexStr != null && hexStr.length() >= 2) {
            int len = hexStr.length() / 2;

            bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                String hexStr2 = hexStr.substring(i * 2, i * 2 + 2);
                int hexInt = Integer.parseInt(hexStr2, 16);
                bytes[i] = (byte) hexInt;
            }
        }

        return bytes;
    }
}
