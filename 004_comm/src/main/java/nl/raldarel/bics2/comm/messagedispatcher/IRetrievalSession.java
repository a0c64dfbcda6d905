/*
 * MessageRetrievalTask calls these in order: connect, then getMessageCount, then retrieveMessage
 * and deleteMessage for indices 1 up to the count, and finally close in a finally block.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * One pass over the waiting messages: connect, count, retrieve and delete by 1-based index, close.
 */
public interface IRetrievalSession {

    void connect() throws MessageException;

    int getMessageCount() throws MessageException;

    RetrievalMessage retrieveMessage(int index) throws MessageException;

    void deleteMessage(int index) throws MessageException;

    void close() throws MessageException;
}
