/*
 * Checked exception carrying only a message, thrown by CipherServiceImpl.
 */
package cn.bravenex.cb.exception;

public class BusinessException extends Exception {

    private static final long serialVersionUID = 7217344341034566126L;

    public BusinessException(String msg) {
        super(msg);
    }

}
