/*
 * Gson model of the search answer: a "search" object holding one page of SearchDatum under "data"
 * and the number of the last page. A missing "search" leaves getSearch() null.
 */
package com.fenlevia.tjmel.Models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The search answer: one page of results under "search".
 */
public class SearchResponse {

    @SerializedName("search")
    @Expose
    private Search search;

    public Search getSearch() {
        return search;
    }

    public void setSearch(Search search) {
        this.search = search;
    }

    /**
     * One page of search results.
     */
    public static class Search {

        /**
         * The explicit null matches the default; Gson replaces it when "data" is present and
         * otherwise leaves it null.
         */
        @SerializedName("data")
        @Expose
        private List<SearchDatum> searchData = null;
        /**
         * Boxed Integer, so a missing last_page stays null instead of 0, and unboxing it into an
         * int then throws NullPointerException.
         */
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;

        public List<SearchDatum> getSearchData() {
            return searchData;
        }

        public void setSearchData(List<SearchDatum> searchData) {
            this.searchData = searchData;
        }

        public Integer getLastPage() {
            return lastPage;
        }

        public void setLastPage(Integer lastPage) {
            this.lastPage = lastPage;
        }
    }
}
