/*
 * Guesses a file's document type from its first bytes. getFileHeader reads those bytes as
 * uppercase hex, and getFileType looks the result up in FILE_TYPE_MAP, which the static block
 * fills once at class load. If that lookup finds nothing, getFileType falls back to matching the
 * header's first five characters inside the map's keys.
 */
package com.norbetro.print.utils.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * type: doc docx xls xlsx ppt pptx pdf
 */

public class FileType {

    public final static Map<String, String> FILE_TYPE_MAP = new HashMap<>();

    private FileType() {
    }

    static {
        getAllFileType();
    }

    /**
     * Several puts reuse the same key, and each later put replaces the earlier value. The map ends
     * with four entries, and for a shared key, lookups return the last value put.
     */
    private static void getAllFileType() {
        FILE_TYPE_MAP.put("504b03040a0000000000", "docx");
        FILE_TYPE_MAP.put("d0cf11e0a1b11ae10000", "doc");
        FILE_TYPE_MAP.put("d0cf11e0a1b11ae10000", "xls");
        FILE_TYPE_MAP.put("504b0304140006000800", "xlsx");
        FILE_TYPE_MAP.put("d0cf11e0a1b11ae10000", "ppt");
        FILE_TYPE_MAP.put("504b0304140006000800", "pptx");
        FILE_TYPE_MAP.put("255044462d312e340a25", "pdf");
    }

    public static String getFileHeader(String filePath) {
        File file = new File(filePath);
        // A missing file, or one under 4 bytes, yields the four-character string "null", not null.
        // getFileType then skips its fallback, which needs five characters, and its map lookup
        // returns null.
        if (!file.exists() || file.length() < 4) {
            return "null";
        }
        String value = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] b = new byte[3];
            /*
                * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
				*
				* 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
				*
				* 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
				*/
            is.read(b, 0, b.length);
            // Only 3 bytes are read, so the header is 6 hex characters; if an exception is thrown,
            // value stays null.
            value = bytesToHexString(b);
        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns a signed byte into 0 to 255. For example, -1 becomes 255 and then
            // "FF", while 10 gives "a", which is uppercased and zero-padded to "0A".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 判断文件类型
     */
    public static String getFileType(String filePath) {
        String fileHead = getFileHeader(filePath);
        Map<String, String> fileTypeMap = FileType.FILE_TYPE_MAP;
        // The fallback below runs when the exact lookup finds nothing and the header has at least five characters.
        String fileType = fileTypeMap.get(fileHead);
        // 如果完整文件头匹配不到文件类型，则用文件头的前几位模糊匹配
        if (TextUtils.isEmpty(fileType) && fileHead != null && fileHead.length() >= 5) {
            Set<String> set = fileTypeMap.keySet();
            Iterator<String> it = set.iterator();
            // 表中的文件头为小写十六进制
            String headPrefix = fileHead.substring(0, 5).toLowerCase();
            // HashMap iteration order is unspecified, so if several keys contain the prefix, which
            // type is returned depends on that order.
            while (it.hasNext()) {
                Object key = it.next();
                String value = fileTypeMap.get(key);
                if (key instanceof String) {
                    String k = (String) key;
                    if (k.contains(headPrefix)) {
                        fileType = value;
                        break;
                    }
                }
            }
        }

        return fileType;
    }
}
