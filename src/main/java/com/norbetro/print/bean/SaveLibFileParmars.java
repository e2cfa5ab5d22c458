/*
 * Pairs a document library id with the list of DocFileVo entries to save into it; the Long id is
 * null until set.
 */
package com.norbetro.print.bean;

import java.util.List;

public class SaveLibFileParmars {

	private Long documentLibraryId;
	
	private List<DocFileVo> fileList;

	public Long getDocumentLibraryId() {
		return documentLibraryId;
	}

	public void setDocumentLibraryId(Long documentLibraryId) {
		this.documentLibraryId = documentLibraryId;
	}

	public List<DocFileVo> getFileList() {
		return fileList;
	}

	public void setFileList(List<DocFileVo> fileList) {
		this.fileList = fileList;
	}
}
