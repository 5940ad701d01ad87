package unnamed;

/**
 * 广告实体,即广告服务回答的一条广告.
 */
final class AdItem {
    /**
     * 广告ID.
     */
    String id;

    /**
     * 付费类型,"cpc"时直接打开.
     */
    String payType;

    /**
     * 附加信息,即广告位.
     */
    String extra;

    /**
     * 广告链接.
     */
    String link;

    /**
     * 广告图片(PNG).
     */
    byte[] image;
}
