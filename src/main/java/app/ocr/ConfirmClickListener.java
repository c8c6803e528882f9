package app.ocr;

import E1.A_2;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final A_2 holder;

    public ConfirmClickListener(A_2 a2, int i) {


        this.which= i;
        this.holder= a2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every value of which sets the same field k on holder.n, so which does not change the
        // outcome. n must be an h.d_2, or the cast throws.
        switch (this.which) {
            case 0:
                h.d_2 d2 = (h.d_2) this.holder.n;
                d2.k = true;
                return;
            case 1:
                h.d_2 d22 = (h.d_2) this.holder.n;
                d22.k = true;
                return;
            default:
                h.d_2 d23 = (h.d_2) this.holder.n;
                d23.k = true;
                return;
        }
    }
}
