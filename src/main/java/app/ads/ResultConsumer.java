/*
 * accept casts its argument to ResultEntry in both modes and then returns. The cast throws
 * ClassCastException for any other non-null type and is the method's only effect.
 */
package app.ads;

public final class ResultConsumer implements ResultCallback {
    public final int mode;

    public ResultConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object result) {
        switch (mode) {
            case 0 : {
                ResultEntry entry = (ResultEntry) result;
                return;
            }
            default : {
                ResultEntry entry = (ResultEntry) result;
                return;
            }
        }
    }
}
