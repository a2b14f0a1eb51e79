/*
 * Unchecked exception that carries only a message describing a configuration problem.
 */
package me.Renvovo.AutoUHC;

@SuppressWarnings("serial")
class InvalidConfigException extends RuntimeException {
	
    public InvalidConfigException(String ex) {
        super(ex);
    }
	
}
