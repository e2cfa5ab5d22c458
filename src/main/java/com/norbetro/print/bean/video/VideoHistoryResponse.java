package com.norbetro.print.bean.video;

/**
 * Courses the user watched: the same course record as the collected courses, with the history id
 * and the last video played; edit and selected are the list's edit mode and selection.
 */
public class VideoHistoryResponse extends VideoCollectResponse {
}
