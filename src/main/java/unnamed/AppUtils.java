package unnamed;

/**
 * 工具方法.
 */
final class AppUtils {
    /**
     * 字符串是否为空.
     *
     * @param str 字符串
     * @return null或""时为true
     */
    static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
