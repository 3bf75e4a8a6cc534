package cn.smssdk;

/**
 * Stand-in for the SMS verification code SDK's event handler: the callers override afterEvent,
 * which {@link SMSSDK} calls with an event, a result and its data.
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
