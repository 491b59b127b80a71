package com.norratia.app.camera;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Forwards every call unchanged to the wrapped stream and reports the bytes written to its owner
 * as upload progress. Closing this stream closes the wrapped one too.
 */
class ProgressOutputStream extends java.io.OutputStream {
	final CaptureManager owner;
	private final OutputStream out;
	public ProgressOutputStream(CaptureManager owner, OutputStream outstream)
	{
		super();
		this.owner = owner;
		out = outstream;
	}
	@Override
	public void close() throws IOException {
		out.close();
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}
	
	@Override
	public void write(int value) throws IOException {
		out.write(value);
		owner.onBytesWritten(1);
	}
	
	@Override 
	public void write(byte[] bytes) throws IOException {
		out.write(bytes);
		owner.onBytesWritten(bytes.length);
	}
	
	@Override 
	public void write(byte[] bytes, int offset, int count)
		throws IOException
	{
	  out.write(bytes, offset, count);
	  owner.onBytesWritten(count);
	}
}
