/*
 * Lists four item block kinds. The constants carry no serialized names or values.
 */
package com.beltetro.android.api.pojo.response;

public enum QualariaItemDataType {
    TEXT_BLOCK,
    TEXT_WITH_LINK_BLOCK,
    RADIO_BUTTON_BLOCK,
    OPEN_SCREEN_LINK
}
