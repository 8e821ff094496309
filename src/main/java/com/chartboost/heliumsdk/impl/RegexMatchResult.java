/*
 * Adapts a java.util.regex Matcher that has just matched to Kotlin's MatchResult. The range,
 * value, groups and group values are all read live from the matcher, so the matcher must not be
 * advanced or reset while this result is in use. groups is built in the constructor as a view,
 * while groupValues is built on first request and cached. next() never touches this matcher: it
 * makes a new matcher over the same input and searches onward from the end of this match.
 */
package com.chartboost.heliumsdk.impl;

import java.util.Iterator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;

final class RegexMatchResult implements kotlin.text.MatchResult {

    /**
     * Holds the current match, and every view below reads through it.
     */
    private final Matcher matcher;
    /**
     * Kept only for next(), which matches the pattern over it again.
     */
    private final CharSequence input;

    /**
     * Index 0 is the whole match; capture groups follow from index 1.
     */
    private final MatchGroupCollection groups;
    /**
     * Null until getGroupValues first runs, then reused by every later call.
     */
    private List<String> groupValues;

    public RegexMatchResult(Matcher matcher, CharSequence input) {
        Intrinsics.checkNotNullParameter(matcher, "matcher");
        Intrinsics.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
        final class MatchGroups extends AbstractCollection<MatchGroup> implements MatchGroupCollection {
            @Override
            public int getSize() {
                // Group 0 counts, so a pattern with two capture groups gives size 3.
                return RegexMatchResult.accessMatchResult(RegexMatchResult.this).groupCount() + 1;
            }

            @Override
            public final boolean contains(Object obj) {
                // Null passes the test and reaches containsGroup. Because get returns null for a
                // group that did not take part, contains(null) is true when such a group exists.
                if (obj == null ? false : !(obj instanceof MatchGroup)) {
                    return false;
                }
                return containsGroup((MatchGroup) obj);
            }

            @Override
            public boolean isEmpty() {
                // Never empty, because group 0 is always present.
                return false;
            }

            @Override
            public Iterator<MatchGroup> iterator() {
                final class GroupMapper extends Lambda implements Function1 {
                    GroupMapper() {
                        super(1);
                    }

                    public final MatchGroup map(int index) {
                        return MatchGroups.this.get(index);
                    }

                    @Override
                    public Object invoke(Object index) {
                        return map(((Number) index).intValue());
                    }
                }
                // Walks indices 0 to size-1 lazily and calls get for each, so groups that did not
                // take part appear as null entries.
                return SequencesKt.map(CollectionsKt.asSequence(CollectionsKt.getIndices(this)), new GroupMapper()).iterator();
            }

            public boolean containsGroup(MatchGroup group) {
                return super.contains(group);
            }

            public MatchGroup get(int index) {
                MatchResult result = RegexMatchResult.accessMatchResult(RegexMatchResult.this);
                // until(start, end) excludes end. A group matching "bc" in "abcd" has start 1 and
                // end 3, giving the range 1..2. A group that did not take part has start -1, so
                // null is returned.
                IntRange range = RangesKt.until(result.start(index), result.end(index));
                if (range.getStart().intValue() < 0) return null;
                String group = RegexMatchResult.accessMatchResult(RegexMatchResult.this).group(index);
                Intrinsics.checkNotNullExpressionValue(group, "matchResult.group(index)");
                return new MatchGroup(group, range);
            }
        }
        this.groups = new MatchGroups();
    }

    // Accessor used by the nested collections to reach the underlying match.
    public static final MatchResult accessMatchResult(RegexMatchResult result) {
        return result.getMatchResult();
    }

    private final MatchResult getMatchResult() {
        return matcher;
    }

    @Override
    public IntRange getRange() {
        // Same end-exclusive rule: "ab" found in "xaby" spans 1..2. An empty match at 2 gives
        // until(2, 2), which is an empty range.
        return RangesKt.until(matcher.start(), matcher.end());
    }

    @Override
    public String getValue() {
        String value = matcher.group();
        Intrinsics.checkNotNullExpressionValue(value, "matchResult.group()");
        return value;
    }

    @Override
    public MatchGroupCollection getGroups() {
        return groups;
    }

    /**
     * The next match in the same input; after an empty match the search starts one character on.
     */
    @Override
    public kotlin.text.MatchResult next() {
        // An empty match moves on by one so the next search cannot find the same empty spot again.
        // An empty match at 3..3 resumes at 4, while the match "ab" at 1..2 resumes at 3.
        int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // An empty match at the very end pushes nextIndex past the input length. Matcher.find(int)
        // throws for such an index, so null is returned first.
        if (nextIndex > input.length()) {
            return null;
        }
        Matcher nextMatcher = matcher.pattern().matcher(input);
        // Each further match gets its own Matcher, so results obtained earlier stay valid.
        return nextMatcher.find(nextIndex) ? new RegexMatchResult(nextMatcher, input) : null;
    }

    @Override
    public kotlin.text.MatchResult.Destructured getDestructured() {
        return kotlin.text.MatchResult.DefaultImpls.getDestructured(this);
    }

    @Override
    public List<String> getGroupValues() {
        if (groupValues == null)  {
            groupValues = new AbstractList<String>() {
                @Override
                public int getSize() {
                    // Same size rule as the groups view: groupCount() plus one for the whole
                    // match.
                    return RegexMatchResult.accessMatchResult(RegexMatchResult.this).groupCount() + 1;
                }

                @Override
                public final boolean contains(Object obj) {
                    // Unlike the groups view, null is rejected here, because get never returns
                    // null.
                    if (!(obj instanceof String)) {
                        return false;
                    }
                    return containsString((String) obj);
                }

                @Override
                public String get(int index) {
                    String group = RegexMatchResult.accessMatchResult(RegexMatchResult.this).group(index);
                    if (group == null) {
                        // Groups that did not take part become "" here but null in getGroups. For
                        // example, "(a)?b" matched against "b" gives group values ["b", ""].
                        return "";
                    }
                    return group;
                }

                @Override
                public final int indexOf(Object obj) {
                    if (!(obj instanceof String)) {
                        return -1;
                    }
                    return indexOfString((String) obj);
                }

                @Override
                public final int lastIndexOf(Object obj) {
                    if (!(obj instanceof String)) {
                        return -1;
                    }
                    return lastIndexOfString((String) obj);
                }

                public boolean containsString(String str) {
                    return super.contains(str);
                }

                public int indexOfString(String str) {
                    return super.indexOf(str);
                }

                public int lastIndexOfString(String str) {
                    return super.lastIndexOf(str);
                }
            };
        }
        List<String> list = this.groupValues;
        // The list was just assigned if it was null, so this check cannot fail.
        Intrinsics.checkNotNull(list);
        return list;
    }
}
