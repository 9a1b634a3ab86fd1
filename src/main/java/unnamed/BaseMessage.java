package unnamed;

/**
 * A message of a given type carrying data.
 *
 * @param <T> the kind of data the subclass carries
 */
public class BaseMessage<T> {

    private int type;
    private Object data;

    public BaseMessage() {
    }

    public BaseMessage(int type) {
        this.type = type;
    }

    public BaseMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
