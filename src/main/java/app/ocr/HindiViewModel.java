/*
 * Empty ViewModel that adds no state or methods of its own.
 */
package app.ocr;

import androidx.lifecycle.ViewModel;

public final class HindiViewModel extends ViewModel {
}
