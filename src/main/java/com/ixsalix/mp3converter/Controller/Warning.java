package com.ixsalix.mp3converter.Controller;

/**
 * Receives the errors that ConvertThread and FilePath post to the main thread.
 */
public interface Warning {

    void exceptioninconverter(String errors);

    void exceptioninfile(String errors);
}
