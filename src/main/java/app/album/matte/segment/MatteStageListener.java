/*
 * Receives stage numbers, numeric progress states and the final matte file path from the
 * segmentation steps.
 */
package app.album.matte.segment;

public interface MatteStageListener {

  void notifyStage(int stage);
  
  void notifyProgress(int state);
  
  void notifyResult(String matteFilePath);
  
}
