// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.upstream.TransferListener (not served): told about
// the data sources' transfers.
package com.google.android.exoplayer.upstream;

public interface TransferListener {
  void onTransferStart();
  void onBytesTransferred(int bytesTransferred);
  void onTransferEnd();
}
