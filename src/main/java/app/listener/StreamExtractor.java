/*
 * Declares the contract for reading samples from a StreamInput into a SampleBuffer and sending
 * them to a TrackOutput.
 */
package app.listener;

import java.io.EOFException;
import java.io.IOException;

public interface StreamExtractor {

    void setOutput(TrackOutput output);

    int readSample(StreamInput input, SampleBuffer sampleHolder) throws IOException;

    void seek(long time, long timeMs);

    boolean tryPeek(StreamInput input) throws EOFException;
}
