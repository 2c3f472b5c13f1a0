/*
 * Provides display text for payment plans and builds AES-GCM ciphers backed by the Android
 * Keystore. The static lookups map short plan codes to titles and descriptions, and
 * getPlanNameForState chooses which lookup or table applies for a state code. As a CryptoManager,
 * getCipher loads the keystore and reuses the key stored under the given name, calling
 * getSecretKey to create one when it is absent. It returns a cipher ready to encrypt. Checked
 * exceptions from both key methods pass through unwrapped via rethrow.
 */
package billing.payment;

import kotlin.jvm.internal.Intrinsics;

import android.security.keystore.KeyGenParameterSpec;

import com.pelnelio.nisource.R;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.biometric.CryptoManager;

public final class PlanCatalog implements CryptoManager {
    /**
     * Attribute resource ids in a fixed order. When passed to obtainStyledAttributes, values come
     * back indexed by position in the array, so reordering changes which index holds each
     * attribute.
     */
    public static final int[] COORDINATOR_LAYOUT_ATTRS = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] COORDINATOR_LAYOUT_PARAMS_ATTRS = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity,
            R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};

    /**
     * Maps two-letter plan codes to descriptions. An unknown code gets the six-month text, and a
     * null code throws NullPointerException from the string switch.
     */
    public static final String getPlanDescription(String code) {
        switch (code) {
            case "FL":
                return "The Flexible Payment Plan allows you to pay a portion of your past-due balance, plus your current charges due each month.";
            case "CS":
                return "Custom Payment Plan Agreement allows you to make payments only towards the balance during the time of the agreement. After the agreement, you are required to pay the current charges due each month.";
            case "AF":
                return "Levelized Arrearage Forgiveness Payment Plan Agreement allows you to earn forgiveness credits toward your past-due balance.";
            default:
                return "This program allows you to pay your past due balance over six months.";
        }
    }

    /**
     * Same codes as getPlanDescription. The "CS" title keeps its trailing space, so callers
     * comparing or trimming titles should expect it.
     */
    public static final String getPlanTitle(String code) {
        switch (code) {
            case "FL":
                return "Flexible Payment Plan";
            case "CS":
                return "Custom Payment Plan Agreement ";
            case "AF":
                return "Levelized Arrearage Forgiveness Payment Plan Agreement";
            default:
                return "Payment Plan Agreement";
        }
    }

    /**
     * Uses the single-character plan codes of getPlanName. "A", "D" and "E" share the three-month
     * text, and any other code gets the six-month text.
     */
    public static final String getPlanNameDescription(String planCode) {
        switch (planCode) {
            case "1":
                return "We offer additional income eligible Payment Plans to help you if you are having trouble paying your bill.";
            case "6":
                return "The Basic Extended Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.";
            case "A":
            case "D":
            case "E":
                return "This program allows you to pay your past due balance over three months.";
            case "B":
                return "This program allows you to pay your past due balance over nine months.";
            case "G":
                return "This program allows you to pay at least $175 to maintain service. You will be required to set up a Payment Plan for the remaining balance on your account.";
            default:
                return "This program allows you to pay your past due balance over six months.";
        }
    }

    /**
     * Any code not listed, for example "9", yields "One-Sixth Payment Plan". A null code throws
     * NullPointerException.
     */
    public static final String getPlanName(String planCode) {
        switch (planCode) {
            case "1":
                return "Graduate Percentage of Income Payment Plan Plus (Graduate PIPP Plus)";
            case "6":
                return "Six Month Basic Extended Payment Plan";
            case "A":
                return "Three Month Basic Extended Payment Plan";
            case "B":
                return "One-Ninth Payment Plan";
            case "D":
                return "Percentage of Income Payment Plan Plus (PIPP Plus)";
            case "E":
                return "Winter Heating Season Plan";
            case "G":
                return "Winter Recconect Order";
            default:
                return "One-Sixth Payment Plan";
        }
    }

    /**
     * NI uses getPlanTitle and OH uses getPlanName. KY, MD, PA and VA use the table below. Any
     * other state picks between getPlanName and getPlanTitle from the Intrinsics.areEqual result. A null
     * state throws NullPointerException.
     */
    public static final String getPlanNameForState(String state, String planId) {
        switch (state) {
            case "NI":
                return getPlanTitle(planId);
            case "OH":
                return getPlanName(planId);
            case "KY":
            case "MD":
            case "PA":
            case "VA":
                break;
            default:
                // The two literals are equal, so this branch always uses getPlanName. For example,
                // state "TX" with plan "6" gives "Six Month Basic Extended Payment Plan".
                return Intrinsics.areEqual("acmeutility", "acmeutility") ? getPlanName(planId) : getPlanTitle(planId);
        }
        // Reached only for KY, MD, PA and VA. For example, "PA" with "12" or "L" gives the
        // 12-month name, while "PA" with "6" falls to the six-month default. A null planId throws
        // NullPointerException.
        switch (planId) {
            case "2":
                return "Customer Assistance Program (CAP)";
            case "9":
                return "Nine Month Basic Extended Payment Plan";
            case "H":
                return "Budget Plus Payment Plan";
            case "12":
            case "L":
                return "12 Month Basic Extended Payment Plan";
            case "A":
                return "Three Month Basic Extended Payment Plan";
            case "B":
                return "Equal Extended Payment Plan";
            case "J":
                return "Generic Payment Plan";
            case "K":
                return "Universal Services Protection Plan";
            default:
                return "Six Month Basic Extended Payment Plan";
        }
    }

    @Override
    public SecretKey getSecretKey(String keyName) {
        try {
            // Purpose 3 combines PURPOSE_ENCRYPT (1) and PURPOSE_DECRYPT (2), so the key serves
            // both directions.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, 3);
            builder.setBlockModes("GCM");
            builder.setEncryptionPaddings("NoPadding");
            builder.setKeySize(256);
            // The keystore allows use of this key only after the user authenticates, so the cipher
            // must be unlocked through an authentication prompt before it can encrypt or decrypt.
            builder.setUserAuthenticationRequired(true);
            KeyGenParameterSpec spec = builder.build();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(spec);
            SecretKey generatedKey = keyGenerator.generateKey();
            return generatedKey;
        } catch (Throwable thrown) {
            // The original exception, including checked keystore errors, reaches the caller
            // unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up the key under keyName and falls back to generating it. A null password throws
     * NullPointerException at toCharArray, before any key lookup.
     */
    public Cipher getCipher(String keyName, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore must be loaded, with a null parameter, before getKey can be
            // called.
            keyStore.load(null);
            Key key = keyStore.getKey(keyName, password.toCharArray());
            if (key != null) {
                SecretKey secretKey = (SecretKey) key;
                // Mode 1 is Cipher.ENCRYPT_MODE. For GCM the provider picks a fresh IV here, so
                // the caller must keep cipher.getIV() to decrypt later.
                cipher.init(1, secretKey);
                return cipher;
            } else {
                cipher.init(1, getSecretKey(keyName));
                return cipher;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so the compiler asks for no throws
        // clause. The method never returns; its return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
