/*
 * Restores the full payment-location view when the search box on PaymentLocationFragment is
 * cleared. Only onTextChanged acts: on blank text it resets the list child with null and gives the
 * map child the full list with no filtered subset. Non-blank text changes nothing here, since
 * filtering runs on the search action instead.
 */
package app.locationsearch

import android.text.Editable
import android.text.TextWatcher
import app.payment.PaymentLocation
import account.session.isBlank

class SearchTextWatcher(val owner: PaymentLocationFragment) : TextWatcher {

    override fun afterTextChanged(sequence: Editable?) {
    }

    override fun beforeTextChanged(sequence: CharSequence?, start:Int, count:Int, after:Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start:Int, before:Int, count:Int) {
        // A null sequence counts as empty, so it also triggers the reset.
        val isEmpty = sequence?.toString().orEmpty().isBlank()
        if (isEmpty) {
            var locationList: ArrayList<PaymentLocation>? = null
            if (owner.paymentLocations != null) {
                locationList = owner.paymentLocations
            }
            if(owner.listFragment is PaymentLocationListCallback) {
                (owner.listFragment as PaymentLocationListCallback?)?.updateLocations(null)
            }
            when(owner.mapFragment){
                is PaymentLocationMapCallback -> {
                    (owner.mapFragment as PaymentLocationMapCallback).onLocationsUpdated(
                        false,
                        null,
                        locationList
                    );
                }
            }
        }
    }
}
