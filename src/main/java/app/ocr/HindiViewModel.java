package app.ocr;

import androidx.lifecycle.V_2;

/**
 * Adds no state or behaviour beyond its base class.
 */
public final class HindiViewModel extends V_2 {
}
