package cn.albeza.community.common;

/**
 * @Description: 投诉状态类型
 */
public enum GlobalEnums$ComplainStateType {
    SUBMIT(0,2131034454,2130837630),
    TREATMENT(1,2131034455,2130837631),
    COMPLETE(2,2131034456,2130837627),
    /**
     * The value order is SUBMIT 0, TREATMENT 1, COMPLETE 2, CANCEL 3.
     */
    CANCEL(3,2131034457,2130838138);

    private int value;

    private int textId;

    private int iconId;

    private GlobalEnums$ComplainStateType(int value, int textId, int iconId){
        this.value = value;
        this.textId = textId;
        this.iconId = iconId;
    }

    /**
     * Unmatched values fall back to TREATMENT, not SUBMIT, and never to null; e.g. enumOf(9) gives
     * TREATMENT.
     */
    public static GlobalEnums$ComplainStateType enumOf(int value){
        for(final GlobalEnums$ComplainStateType state : values()){
            if(state.value == value){
                return state;
            }
        }
        return TREATMENT;
    }

    /**
     * Returns the textId int, not a string.
     */
    public int getText(){
        return textId;
    }

    public int getVal(){
        return value;
    }

    public int getIconId() {
        return iconId;
    }
}
