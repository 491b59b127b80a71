/*
 * HTTP entity that streams a file while reporting upload progress. Each writeTo wraps the target
 * stream in a new ProgressOutputStream, which passes the bytes through and reports each written
 * count to the owner.
 */
package com.norratia.app.camera;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.InputStreamEntity;

class ProgressFileEntity extends InputStreamEntity {
	final CaptureManager owner;
	/**
	 * Wrapping stream the entity is written through
	 */
	private ProgressOutputStream writer;
	public ProgressFileEntity(CaptureManager owner, FileInputStream instream, long length) {
		super(instream, length);
		this.owner = owner;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
	  writer = new ProgressOutputStream(this.owner, outstream);
		super.writeTo(writer);
	}
}
