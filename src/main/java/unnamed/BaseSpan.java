package unnamed;

import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Span with a name, a parent and a trace id shared down the chain.
 */
abstract class BaseSpan implements Span {
    // Above this many spans, consecutive repeated spans are grouped into one.
    private static final int MAX_QUERY_LENGTH = 250;

    @Override
    public final void close() {
        TraceState state = TraceContext.stateRef.get();
        Span current = state.current;
        current.getClass();
        // Spans must close in nesting order; closing any span that is not current fails the check.
        FlagPreconditions.checkState(this == current, "Tried to end span %s, but that span is not the current span. "
                + "The current span is %s.", getName(), current.getName());

        // Jump back to parent
        Span parent = current.getParent();
        TraceContext.setCurrent(state, parent);
    }

    private final String spanName;
    private final Span parent;
    private final UUID traceId;

    @Override
    public final Span getParent() {
        return parent;
    }

    @Override
    public final String getName() {
        return spanName;
    }

    @Override
    public final UUID getTraceId() {
        return traceId;
    }

    /**
     * The parent must not be null; the child takes its trace id.
     */
    public BaseSpan(String string, Span span) {
        spanName = string;
        parent = span;
        traceId = span.getTraceId();
    }

    public BaseSpan(String string, UUID uUID) {
        spanName = string;
        parent = null;
        traceId = uUID;
    }

    @Override
    public String toString() {
        // Count the spans up to the root and the length of the joined names
        int inputSize = 0;
        int length = 0;
        Span span = this;
        while (span != null) {
            inputSize++;
            length += span.getName().length();
            span = span.getParent();
            if (span != null) {
                // Four characters for each " -> " joiner.
                length += 4;
            }
        }
        String output;

        if (inputSize > MAX_QUERY_LENGTH) {
            // Names from the root down to this span
            String[] allNodesArr = new String[inputSize];
            Span node = this;
            for (int i = inputSize - 1; i >= 0; i--) {
                allNodesArr[i] = node.getName();
                node = node.getParent();
            }

            // Map each name to a number
            ImmutableMap.Builder builder = ImmutableMap.builder();
            int index = 0;
            // Names that repeat keep the index of their last position; only the distinct count and
            // the index mapping matter.
            for (Object name : ImmutableList.copyOf(allNodesArr)) {
                builder.put(name, index);
                index++;
            }
            Map nodeMap = builder.build();

            // Number of distinct names in the chain.
            int nodeMapSize = ((RegularImmutableMap) nodeMap).size;

            // Longest repetition to remove, threshold is 25% of this span
            int threshold = inputSize >> 2;
            Repetition repetition;

            // Only look for repetitions when few distinct names are involved
            if (nodeMapSize <= threshold) {
                int automatonLength = inputSize + 1;
                int[] endpointAutomaton = new int[automatonLength];
                for (int i = 0; i < inputSize; ++i) {
                    // Map the node name to a number to allow faster computation
                    endpointAutomaton[i] = (Integer) nodeMap.get(allNodesArr[i]);
                }

                // Terminator symbol that matches no name
                endpointAutomaton[inputSize] = nodeMapSize;
                // From here a suffix tree is built over the name indexes, one symbol at a time.
                SuffixAutomaton suffixAutomaton = new SuffixAutomaton(endpointAutomaton);

                // Construct the internal graph
                for (int i = 0; i < automatonLength; ++i) {
                    // Each new symbol adds one more suffix still to be inserted.
                    ++suffixAutomaton.remaining;
                    int newSymbol = suffixAutomaton.symbols[i];
                    SuffixState prevState = null;

                    // Consume
                    while (suffixAutomaton.remaining > 0) {
                        // Nothing matched yet: branch from the current state
                        if (suffixAutomaton.matched == 0) {
                            Map mapTemp = suffixAutomaton.current.transitions;
                            Integer symbolAsObject = newSymbol;

                            // No transition for this symbol yet, add a new state
                            if (!mapTemp.containsKey(symbolAsObject)) {

                                // New leaf with an open end
                                SuffixState state = new SuffixState(i, 1 << 30);
                                suffixAutomaton.current.transitions.put(symbolAsObject, state);

                                // Time to add suffix link
                                if (prevState != null) {
                                    prevState.link = suffixAutomaton.current;
                                }

                                // One fewer suffix left to insert
                                --suffixAutomaton.remaining;

                                // Move on to the next shorter suffix
                                suffixAutomaton.resetState();

                                // Start fresh counting
                                prevState = null;
                            } else {
                                // Add suffix link
                                if (prevState != null) {
                                    prevState.link = suffixAutomaton.current;
                                }

                                // Remember where the match starts
                                suffixAutomaton.position = i;

                                // Increase the matched length
                                ++suffixAutomaton.matched;

                                // Follow the transition, extend the state
                                suffixAutomaton.extendState();
                                break;
                            }
                        } else {
                            // Compare and match
                            // Matched an existing path, extend already existing path
                            int[] allSymbolsTemp = suffixAutomaton.symbols;
                            int positionTemp = suffixAutomaton.position;
                            Map mapTemp = suffixAutomaton.current.transitions;
                            int symbolTemp = allSymbolsTemp[positionTemp];
                            SuffixState existingState = (SuffixState) mapTemp.get(symbolTemp);
                            int idx = existingState.start;
                            int matchedTemp = suffixAutomaton.matched;
                            int[] allSymbolTemps = suffixAutomaton.symbols;
                            // Next symbol on the edge after the part already matched.
                            int symbolTemp2 = allSymbolTemps[idx + matchedTemp];
                            // A mismatch part way along an edge splits it at the matched length.
                            if (symbolTemp2 != newSymbol) {
                                // Need to split the node into two
                                int positionTemp2 = suffixAutomaton.position;
                                int[] allSymbolsTemp2 = suffixAutomaton.symbols;
                                Map mapTemp2 = suffixAutomaton.current.transitions;
                                int symbolTemp4 = allSymbolsTemp2[positionTemp2];
                                SuffixState closestState = (SuffixState) mapTemp2.get(symbolTemp4);
                                int idx2 = closestState.start;
                                int matchedTemp2 = suffixAutomaton.matched;
                                SuffixState splitNode = new SuffixState(idx2, (idx2 + matchedTemp2) - 1);
                                Map mapTemp3 = suffixAutomaton.current.transitions;
                                int[] allSymbolsTemp3 = suffixAutomaton.symbols;
                                int positionTemp3 = suffixAutomaton.position;
                                int symbolTemp3 = allSymbolsTemp3[positionTemp3];
                                mapTemp3.put(symbolTemp3, splitNode);
                                int[] allSymbolsTemp4 = suffixAutomaton.symbols;
                                int end = splitNode.end;
                                int newStart = end + 1;
                                int newSymbol2 = allSymbolsTemp4[newStart];
                                splitNode.transitions.put(newSymbol2, closestState);

                                // Skip over matched symbols
                                end = splitNode.end;
                                // The old edge now starts right after the split point.
                                closestState.start = ++end;

                                // Add the suffix link
                                if (prevState != null) {
                                    prevState.link = splitNode;
                                }

                                // Create new node for the newly added node
                                SuffixState newNode = new SuffixState(i, 1 << 30);

                                // Map the node into the graph
                                splitNode.transitions.put(newSymbol, newNode);

                                // We have one less node to add
                                --suffixAutomaton.remaining;

                                // Move on to the next shorter suffix
                                suffixAutomaton.resetState();

                                // Link from the split node on the next step
                                prevState = splitNode;
                            } else {
                                if (prevState != null) {
                                    prevState.link = suffixAutomaton.current;
                                }
                                ++suffixAutomaton.matched;
                                suffixAutomaton.extendState();
                                // The symbol is already present, so the remaining suffixes wait
                                // for the next symbol.
                                break;
                            }
                        }
                    }
                }

                // Find the repetition (for example: A -> B -> C)
                ArrayDeque<Frame> queue = new ArrayDeque<>();
                SuffixState rootState = suffixAutomaton.root;
                Frame currentFrame = new Frame(rootState, 0, -1, -1);
                queue.push(currentFrame);
                Frame maxFrame = currentFrame;

                // Walk the graph and keep the frame with the most consecutive repeats
                while (!queue.isEmpty()) {
                    // Get the current frame
                    Frame frameCurrent = queue.pop();

                    // Examine every possible transition
                    for (SuffixState transitionNext : (Collection<SuffixState>) frameCurrent.node.transitions.values()) {
                        // Compute the transition frame
                        Frame frameTransition;
                        // Either the edge repeats the unit, or it is a leaf whose start holds one
                        // more copy of the unit.
                        if (suffixAutomaton.matches(frameCurrent.start, frameCurrent.end, transitionNext.start,
                                transitionNext.end)
                                || (transitionNext.transitions.isEmpty() && suffixAutomaton.matches(
                                        frameCurrent.start, frameCurrent.end, transitionNext.start,
                                        transitionNext.start + (frameCurrent.end - frameCurrent.start)))) {
                            int frameDepth = frameCurrent.depth + 1;
                            int frameStart = frameCurrent.start;
                            int frameEnd = frameCurrent.end;
                            frameTransition = new Frame(transitionNext, frameDepth, frameStart, frameEnd);
                        } else {
                            // Otherwise this edge begins a new candidate unit with depth 1.
                            int frameDepth = 1;
                            int transStart = transitionNext.start;
                            int transEnd = transitionNext.end;
                            frameTransition = new Frame(transitionNext, frameDepth, transStart, transEnd);
                        }

                        // Update the deepest frame so far and add this frame into the queue
                        if (maxFrame.depth < frameTransition.depth) {
                            maxFrame = frameTransition;
                        }
                        queue.push(frameTransition);
                    }
                }

                // Count how far the repeated unit continues from its start
                int headEndPosition = maxFrame.end + 1;
                int[] tmpSymbols = suffixAutomaton.symbols;
                int tmpPos = maxFrame.start;
                int tmpLen = Math.min(tmpSymbols.length, headEndPosition);
                SuffixState tail = suffixAutomaton.root;
                int newPos = 0;
                scan:
                while (true) {
                    // Cycles through the unit using the position modulo its length, walking the
                    // tree for as long as the text matches.
                    int idx = suffixAutomaton.symbols[tmpPos + newPos % (tmpLen - tmpPos)];
                    tail = (SuffixState) tail.transitions.get(idx);
                    if (tail == null) {
                        break;
                    }
                    for (int i = tail.start; i < tail.end + 1; i++) {
                        if (i >= suffixAutomaton.symbols.length) {
                            break;
                        }
                        // Cycle through the repeated unit
                        if (suffixAutomaton.symbols[tmpPos + newPos % (tmpLen - tmpPos)]
                                != suffixAutomaton.symbols[i]) {
                            break scan;
                        }
                        ++newPos;
                    }
                }

                // Consider repetition
                repetition = new Repetition(tmpPos, tmpLen, newPos / (tmpLen - tmpPos));
                // Repeats that cover too little of the chain are dropped and the plain join is
                // used.
                if (repetition.count * (repetition.end - repetition.start) < threshold) {
                    repetition = null;
                }
            } else {

                // Too many distinct names, no repetition
                repetition = null;
            }

            // Format as "A -> {B -> C}x3 -> D"
            output = "";
            if (repetition != null) {
                String left = "";
                String right = "";
                if (repetition.start > 0) {
                    left = String.valueOf(
                            TextUtils.join(" -> ", Arrays.copyOf(allNodesArr, repetition.start)))
                            .concat(" -> ");
                }
                // First index after the last copy of the unit.
                int repetitionEnd = repetition.start + ((repetition.end - repetition.start) * repetition.count);
                if (repetitionEnd < inputSize) {

                    // Extract the names following the repetition
                    String leftToRepetition =
                            String.valueOf(TextUtils.join(" -> ", Arrays.copyOfRange(allNodesArr,
                                    repetitionEnd,
                                    inputSize)));
                    right = " -> ".concat(leftToRepetition);
                }

                output = String.format(Locale.US, "%s{%s}x%d%s", left,
                        TextUtils.join(" -> ", Arrays.copyOfRange(allNodesArr, repetition.start, repetition.end)),
                        repetition.count, right);
            }
            // An empty result falls back to the plain join below.
            if (!output.isEmpty()) {
                return output;
            }
        }

        // Join all names from the root down to this span
        char[] cArray = new char[length];
        span = this;
        while (span != null) {
            String name = span.getName();
            length -= name.length();
            name.getChars(0, name.length(), cArray, length);
            span = span.getParent();
            if (span != null) {
                length -= 4;
                " -> ".getChars(0, 4, cArray, length);
            }
        }
        output = new String(cArray);
        return output;

    }
}
