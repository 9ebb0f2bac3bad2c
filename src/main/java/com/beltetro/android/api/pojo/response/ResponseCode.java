/*
 * Two result codes whose lowercase constant names are their text form.
 */
package com.beltetro.android.api.pojo.response;

public enum ResponseCode {
    ok, error
}
