package pay;

/**
 * Stand-in for the payment service (the Alipay mobile payment SDK that ZFBPayActivity and
 * ZFBPayTestActivity were written for): a billing service that can't be had here. It takes no
 * money and answers UNPAID to every pay request. Only a test, through setAnswerPaidForTest, can
 * make it answer PAID.
 */
public final class PayService {

    public static final String PAID = "PAID";
    public static final String UNPAID = "UNPAID";

    private static volatile boolean answerPaid = false;

    private PayService() {
    }

    /**
     * Asks the service to pay the order described by payInfo (the server's pay-info string).
     *
     * @return PAID or UNPAID
     */
    public static String pay(String payInfo) {
        return answerPaid ? PAID : UNPAID;
    }

    /**
     * For tests only: whether the following pay requests are answered PAID.
     */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
