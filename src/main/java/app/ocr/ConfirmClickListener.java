/*
 * Dialog button handler that, for every which value, casts holder.n to h.d_2 and sets its k field
 * to true; the button index passed to onClick is ignored.
 */
package app.ocr;

import E1.A_2;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final A_2 holder;

    /**
     * The arguments come as holder then which, the reverse of AdLoadCallback's constructor.
     */
    public ConfirmClickListener(A_2 holder, int which) {


        this.which= which;
        this.holder= holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0:
                ((h.d_2) this.holder.n).k = true;
                return;
            case 1:
                ((h.d_2) this.holder.n).k = true;
                return;
            default:
                ((h.d_2) this.holder.n).k = true;
                return;
        }
    }
}
