/*
 * A Message carrying a text payload that is set before sending.
 */
package javax.wireless.messaging;

/**
 * A message whose payload is text.
 */
public interface TextMessage extends Message {

	void setPayloadText(String data);
}
