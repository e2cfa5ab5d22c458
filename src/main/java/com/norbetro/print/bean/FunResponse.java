/*
 * Holds a tag list reply in three levels: the outer result and a list of DataBean groups, each
 * group with its id, name and noteList, and one NoteListBean per tag. Every level implements
 * Serializable, since serializing the reply fails if any object reached from it is not. The beans
 * hold data only; no method checks or links the fields.
 */
package com.norbetro.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Interest tag ("fun" note) list, grouped by noteTypeId. noteStart 1 marks a selected note.
 */
public class FunResponse implements Serializable {

    private boolean result;
    /**
     * Null until set, so a caller iterating it must check for null first.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The group key; notes do not carry it themselves but sit in their group's noteList.
         */
        private int noteTypeId;
        private String name;
        private List<NoteListBean> noteList;

        public int getNoteTypeId() {
            return noteTypeId;
        }

        public void setNoteTypeId(int noteTypeId) {
            this.noteTypeId = noteTypeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<NoteListBean> getNoteList() {
            return noteList;
        }

        public void setNoteList(List<NoteListBean> noteList) {
            this.noteList = noteList;
        }

        public static class NoteListBean implements Serializable {

            private int noteId;
            private String content;
            /**
             * 0 until set, so a note whose value is absent counts as not selected.
             */
            private int noteStart;

            public int getNoteId() {
                return noteId;
            }

            public void setNoteId(int noteId) {
                this.noteId = noteId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getNoteStart() {
                return noteStart;
            }

            public void setNoteStart(int noteStart) {
                this.noteStart = noteStart;
            }
        }
    }
}
