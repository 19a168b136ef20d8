package com.ixsalix.mp3converter.Controller;

/**
 * Receives what ConvertInFoThread reads from a source file, on the main thread.
 */
public interface GrabberMesseage {

    void grabberbitrate(int number);

    void grabberchanelrate(int number);

    void grabbersampleformat(int number);

    void errorgrabber(String error);
}
