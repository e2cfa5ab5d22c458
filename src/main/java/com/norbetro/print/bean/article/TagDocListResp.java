package com.norbetro.print.bean.article;

/**
 * Documents of a tag, one page: the same answer as the document search.
 */
public class TagDocListResp extends SearchDocListResp {
}
