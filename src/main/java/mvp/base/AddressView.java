package mvp.base;

import app.mvp.BaseView;

/**
 * View side of the address entry screen of a credit request (AdressActivity); a plain MVP view
 * marker.
 */
public interface AddressView extends BaseView {
}
