package cn.albeza.community.common;

public enum GlobalEnums$ServiceType {
    /**
     * Values mix codes from 2600 to 2651 with eight-digit ones like 25013753. FOODSERVICE is
     * declared later yet has the lowest of these, so values do not follow declaration order.
     */
    ALL_SHOP(2600, 2131034340),
    SERVICELIFE(2602, 2131034361),
    EDUCATION_TRAINING(2604, 2131034358),
    COSMETOLOGY(2650, 2131034359),
    ENTERTAINMENT(2651, 2131034360),
    COMMODITYRETAILING(25013753, 2131034362),
    HOTEL(25013754, 2131034346),
    FOODSERVICE(25013750, 2131034363),
    PHOTOGRAPHYPHOTO(25013752, 2131034364);

    private int value;

    private int textId;

    private GlobalEnums$ServiceType(int value, int textId) {
        this.value = value;
        this.textId = textId;
    }

    /**
     * Unmatched values fall back to ALL_SHOP, never null.
     */
    public static GlobalEnums$ServiceType enumOf(int value) {
        for (final GlobalEnums$ServiceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ALL_SHOP;
    }

    public int getTextId() {
        return textId;
    }

    public int getVal() {
        return value;
    }

}
