package com.chartboost.heliumsdk.impl;

import java.util.Iterator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;

/**
 * RegexMatch backed by a Matcher. The group views read the matcher on each call, so they reflect
 * its state at read time, not at construction.
 */
final class RegexMatchResult implements RegexMatch {

    private final Matcher matcher;
    private final CharSequence input;

    private final GroupMatchCollection groups;
    private List<String> groupValues;

    public RegexMatchResult(Matcher matcher, CharSequence input) {
        ParamChecks.checkParameterNotNull(matcher, "matcher");
        ParamChecks.checkParameterNotNull(input, "input");
        this.matcher = matcher;
        this.input = input;
        // Size is groupCount() + 1 because index 0 is the whole match. For example, a pattern with
        // two groups gives size 3.
        final class MatchGroups extends CollectionBase implements GroupMatchCollection {
            @Override
            public int getSize() {
                return RegexMatchResult.accessMatchResult(RegexMatchResult.this).groupCount() + 1;
            }

            @Override
            public final boolean contains(Object obj) {
                // Null is passed on to the base contains, because groupAt returns null for a group
                // that did not take part. Any other non-GroupMatch value is rejected.
                if (obj == null ? false : !(obj instanceof GroupMatch)) {
                    return false;
                }
                return containsGroup((GroupMatch) obj);
            }

            @Override
            public boolean isEmpty() {
                // Never empty, because group 0 is always counted.
                return false;
            }

            @Override
            public Iterator<GroupMatch> iterator() {
                final class GroupMapper extends LambdaBase implements Function1 {
                    GroupMapper() {
                        super(1);
                    }

                    public final GroupMatch map(int index) {
                        return MatchGroups.this.groupAt(index);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        return map(((Number) obj).intValue());
                    }
                }
                // Each element comes from groupAt, so groups that did not take part appear as null
                // entries.
                return SequenceOps.map(kotlin.collections.h.T(kotlin.collections.h.k(this)), new GroupMapper()).iterator();
            }

            public boolean containsGroup(GroupMatch group) {
                return super.contains(group);
            }

            /**
             * A negative range start marks a group that did not take part in the match, and null
             * is returned for it.
             */
            public GroupMatch groupAt(int index) {
                IndexRange range = RegexRanges.groupRange(RegexMatchResult.accessMatchResult(RegexMatchResult.this), index);
                if (range.getStart().intValue() < 0) return null;
                String group = RegexMatchResult.accessMatchResult(RegexMatchResult.this).group(index);
                ParamChecks.checkExpressionNotNull(group, "matchResult.group(index)");
                return new GroupMatch(group, range);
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
    public RegexMatch.GroupDestructuring getDestructured() {
        return RegexMatch.Defaults.destructure(this);
    }

    @Override
    public List<String> getGroupValues() {
        // Built on the first call and cached, so later calls return the same view.
        if (groupValues == null)  {
            groupValues = new ListBase() {
                @Override
                public int getSize() {
                    return RegexMatchResult.accessMatchResult(RegexMatchResult.this).groupCount() + 1;
                }

                @Override
                public final boolean contains(Object obj) {
                    if (!(obj instanceof String)) {
                        return false;
                    }
                    return containsString((String) obj);
                }

                @Override
                public String get(int index) {
                    String group = RegexMatchResult.accessMatchResult(RegexMatchResult.this).group(index);
                    // A group that did not take part reads as "" here but as null in the groups
                    // view, so values alone cannot tell it apart from an empty match.
                    if (group == null) {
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
        ParamChecks.checkNotNull(list);
        return list;
    }
}
