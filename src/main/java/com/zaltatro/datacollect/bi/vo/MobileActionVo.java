/*
 * Defines two protocol buffer message types on the GeneratedMessageV3 runtime: MobileAction, which
 * carries one bytes field, and MobileActions, which carries an ordered repeated list of
 * MobileAction. The outer static block builds the file descriptor from embedded descriptor data,
 * then takes the two message descriptors by index and builds a field accessor table for each; the
 * messages and builders read these through the static getters for descriptor and reflection calls.
 * Each message type creates its default instance and parser in its own static block, and parsing
 * runs through a stream constructor that reads tags until end of input. Builders merge parsed or
 * existing messages field by field, and buildPartial moves the builder's state into a new message.
 * Unknown fields are skipped while parsing and dropped by the builders, so neither type keeps
 * them.
 */
package com.zaltatro.datacollect.bi.vo;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobileActionVo {
    /**
     * Not final because it is assigned from inside the assigner callback in the static block,
     * through setFileDescriptor, and a static final field cannot be assigned there; it is null
     * until internalBuildGeneratedFileFrom has invoked that callback.
     */
    public static Descriptors.FileDescriptor fileDescriptor;
    /**
     * Assigned once in the outer static block from the file descriptor's first message type;
     * MobileAction.getDescriptor and its Builder reach it through getMobileActionDescriptor.
     */
    public static final Descriptors.Descriptor mobileActionDescriptor;
    /**
     * Maps the single field name Datas to its accessors; the accessors are bound lazily, on the
     * first ensureFieldAccessorsInitialized call made by MobileAction or its Builder.
     */
    public static final GeneratedMessageV3.FieldAccessorTable mobileActionFieldAccessorTable;
    public static final Descriptors.Descriptor mobileActionsDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable mobileActionsFieldAccessorTable;

    /**
    * Protobuf type {@code proto.MobileAction}
    */
    public static final class MobileAction extends GeneratedMessageV3 implements MobileActionOrBuilder {
        /**
         * Shared empty message built in the static block below; toBuilder and Builder.mergeAction
         * compare against it by reference, so only this exact object takes the short paths.
         */
        public static final MobileAction DEFAULT_INSTANCE;

        public static final Parser<MobileAction> PARSER;

        public static final long serialVersionUID = 0L;
        /**
         * Payload of field 1; the no-argument constructor and buildPartial always set it, so in a
         * finished message it holds ByteString.EMPTY rather than null when nothing was set.
         */
        public ByteString datas_;
        /**
         * Tri-state cache: -1 means not computed yet, and isInitialized stores 1 after its first
         * call.
         */
        public byte memoizedIsInitialized = (byte) -1;

        /**
         * Use {@link MobileAction#newBuilder()} to construct.
         */
        public MobileAction(GeneratedMessageV3.Builder<?> builder) {
            // The builder path leaves datas_ unset here; buildPartial assigns it right after this
            // constructor returns.
            super(builder);

        }

        /**
         * Constructor used to initialize the default instance.
         */
        public MobileAction() {
            // Gives the default instance and the stream constructor a non-null empty value, so
            // getDatas and the size and write methods never see null.
            datas_ = ByteString.EMPTY;
        }

        public MobileAction(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Runs the default constructor first so datas_ stays empty when the input contains no
            // field 1.
            this();

            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of the input, and the case 0 branch uses that
                    // to stop the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field number 1 with wire type 2 (length-delimited): 1 shifted
                        // left by 3 is 8, plus 2 gives 10.
                        case 10: {
                            // If field 1 appears more than once in the input, each read replaces
                            // the previous value, so the last occurrence wins.
                            datas_ = input.readBytes();
                            break;
                        }
                        default: {
                            // skipField discards any other field; it returns false on an end-group
                            // tag, which also ends this message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so a caller such as Builder.mergeFrom can
                // still merge the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Wraps plain I/O errors so this constructor reports only
                // InvalidProtocolBufferException, again with the partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on every failure path alike.
                makeExtensionsImmutable();
            }
        }

        public static MobileAction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getMobileActionDescriptor();
        }

        public static Builder newBuilder() {
            // Going through toBuilder on the default instance yields a fresh empty Builder,
            // because toBuilder checks for DEFAULT_INSTANCE by reference.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<MobileAction> parser() {
            return PARSER;
        }

        /**
         * Exposes the protected builder flag of {@link GeneratedMessageV3} to the builder.
         */
        public static boolean useFieldBuilders() {
            // MobileAction.Builder calls this but ignores the result, since this message has no
            // nested field builders to create.
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Objects that are not a MobileAction fall back to the base class comparison.
            if (!(obj instanceof MobileAction)) {
                return super.equals(obj);
            }
            MobileAction other = (MobileAction) obj;

            boolean result = true;
            // Equality depends only on the byte content of datas, since ByteString.equals compares
            // bytes; two messages with equal bytes are equal even when their buffers are different
            // objects.
            result = result && getDatas().equals(other.getDatas());
            return result;
        }

        /**
        * <code>bytes datas = 1;</code>
        *
        * @return The datas.
        */
        public ByteString getDatas() {
            return datas_;
        }

        @Override
        public MobileAction getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<MobileAction> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1; the cached value is reused on later calls, which assumes
            // datas_ does not change after the first call.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Empty bytes are left out of the encoding. Example: a 3-byte value costs 1 tag byte,
            // 1 length byte and 3 data bytes, so 5 bytes; an empty value costs 0.
            if (!datas_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(1, datas_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public int hashCode() {
            // Zero means not yet computed, so a hash that happens to come out as 0 is recomputed
            // on each call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Mixes in the field number 1 before the field value, the same shape
            // MobileActions.hashCode uses for its field.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getDatas().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the accessors for both the message and its
            // Builder class on the first call.
            return getMobileActionFieldAccessorTable().ensureFieldAccessorsInitialized(
                    MobileAction.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            // Nothing in the shown code stores 0, so the false branch is never reached here.
            if (isInitialized == 0) {
                return false;
            }

            // No fields are required, so the check always succeeds and only the cached flag is
            // updated.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Builder toBuilder() {
            // The default instance gets a fresh Builder; any other message is copied field by
            // field into a new Builder through mergeAction.
            return this == DEFAULT_INSTANCE ?
                    new Builder() : new Builder().mergeAction(this);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Uses the same empty check as getSerializedSize, so the byte count written always
            // matches the computed size.
            if (!datas_.isEmpty()) {
                output.writeBytes(1, datas_);
            }
        }

        static {
            // The default instance is created before the parser; neither needs the outer class
            // descriptors until getDescriptor or the accessor table is first requested.
            DEFAULT_INSTANCE = new MobileAction();
            PARSER = new AbstractParser<MobileAction>() {
                public MobileAction parsePartialFrom(CodedInputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // parsePartialFrom does not check isInitialized; AbstractParser's parseFrom
                    // methods call it and add that check on top.
                    return new MobileAction(input, extensionRegistry);
                }
            };
        }

        /**
         * Protobuf type {@code proto.MobileAction}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MobileActionOrBuilder {
            /**
             * Builder-local copy of field 1, starting empty and copied into the message by
             * buildPartial.
             */
            public ByteString datas_ = ByteString.EMPTY;

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                // The flag is read but has no effect here, because this builder holds no nested
                // field builders.
                MobileAction.useFieldBuilders();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public MobileAction build() {
                // buildPartial does the work; with the shown isInitialized, which always returns
                // true, this check never throws.
                MobileAction result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public MobileAction buildPartial() {
                // ByteString is immutable, so the message and the builder can share the same value
                // without a copy.
                MobileAction result = new MobileAction(this);
                result.datas_ = datas_;
                // Marks the builder as clean, so a parent builder is notified again on the next
                // change.
                onBuilt();
                return result;
            }

            public Builder clear() {
                super.clear();
                // Resets the field after super.clear has reset the base builder state.
                datas_ = ByteString.EMPTY;

                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                return super.clone();
            }

            public MobileAction getDefaultInstanceForType() {
                return MobileAction.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MobileActionVo.getMobileActionDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return MobileActionVo.getMobileActionFieldAccessorTable().
                        ensureFieldAccessorsInitialized(MobileAction.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(Message other) {
                // Same-type messages take the direct field copy; any other Message goes through
                // the base class reflection-based merge.
                if (other instanceof MobileAction) {
                    return mergeAction((MobileAction) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeAction(MobileAction other) {
                // Merging the default instance changes nothing, and skips onChanged as well.
                if (other == MobileAction.getDefaultInstance()) {
                    return this;
                }
                // Any value other than the shared ByteString.EMPTY object overwrites this
                // builder's bytes; bytes are replaced, never concatenated.
                if (other.getDatas() != ByteString.EMPTY) {
                    setDatas(other.getDatas());
                }
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MobileAction parsedMessage = null;
                try {
                    // Parses a whole MobileAction from the stream first and merges it into this
                    // builder afterwards.
                    parsedMessage = (MobileAction) PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure the partial message is kept, merged in the finally block,
                    // and then unwrapIOException rethrows the underlying IOException if there is
                    // one.
                    parsedMessage = (MobileAction) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        // Runs before any exception leaves the method, so fields parsed before an
                        // error still reach the builder.
                        mergeAction(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Unknown fields are discarded rather than stored, in line with getUnknownFields
             * always returning the empty set.
             */
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            /**
            * <code>bytes datas = 1;</code>
            *
            * @param value The datas to set.
            * @return This builder for chaining.
            */
            public Builder setDatas(ByteString value) {
                // Rejects null but accepts an empty ByteString, which clears the field in practice
                // because empty bytes are not serialized.
                if (value == null) {
                    throw new NullPointerException();
                }

                datas_ = value;
                // onChanged notifies a parent builder, if one is attached, that this builder has
                // changed.
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field,
                                            int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            /**
             * Ignores the given set, so unknown fields can never be attached to this message.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code proto.MobileAction}
     */
    public interface MobileActionOrBuilder extends MessageOrBuilder {

    }

    /**
     * Protobuf type {@code proto.MobileActions}
     */
    public static final class MobileActions extends GeneratedMessageV3 implements MobileActionsOrBuilder {
        /**
         * Shared empty message; Builder.mergeAction and toBuilder compare against it by reference.
         */
        public static final MobileActions DEFAULT_INSTANCE;

        public static final Parser<MobileActions> PARSER;

        public static final long serialVersionUID = 0L;
        /**
         * Ordered list for field 1; parsing wraps it as unmodifiable, while setActionsOf can
         * install any list the builder hands over.
         */
        public List<MobileAction> actions_;
        public byte memoizedIsInitialized = (byte) -1;

        /**
         * Use {@link MobileActions#newBuilder()} to construct.
         */
        public MobileActions(GeneratedMessageV3.Builder<?> builder) {
            // The builder path leaves actions_ unset here; buildPartial installs it through
            // setActionsOf.
            super(builder);

        }

        /**
         * Constructor used to initialize the default instance.
         */
        public MobileActions() {
            // Shared immutable empty list; the stream constructor replaces it before the first
            // add, never adding to it directly.
            actions_ = Collections.emptyList();
        }

        public MobileActions(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();

            // Bit 0 records that actions_ has been replaced by this constructor's own ArrayList,
            // so later elements go into that list.
            int mutable_bitField0_ = 0;
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        // Tag 10 is field 1 with wire type 2, which holds one length-prefixed
                        // embedded MobileAction for each occurrence.
                        if (tag == 10) {
                            if ((mutable_bitField0_ & 1) != 1) {
                                actions_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }

                            // readMessage reads the length prefix and parses exactly that many
                            // bytes with the MobileAction parser, keeping elements in input order.
                            actions_.add((MobileAction)input.readMessage(MobileAction.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Wraps the list even when parsing fails, so the unfinished message attached to
                // the exception cannot be changed through it.
                if ((mutable_bitField0_ & 1) == 1) {
                    actions_ = Collections.unmodifiableList(actions_);
                }

                makeExtensionsImmutable();
            }
        }

        /**
         * <code>repeated .proto.MobileAction actions = 1;</code>
         */
        public static List<MobileAction> getActionsOf(MobileActions messageType) {
            // Gives the builder direct access to another message's list; the returned list is the
            // field itself, not a copy.
            return messageType.actions_;
        }

        /**
         * <code>repeated .proto.MobileAction actions = 1;</code>
         */
        public static List<MobileAction> setActionsOf(MobileActions messageType, List<MobileAction> actions) {
            // Installs the given list as is, so buildPartial must hand over a list the builder
            // will no longer change in place.
            messageType.actions_ = actions;
            return actions;
        }

        /**
         * Exposes the protected builder flag of {@link GeneratedMessageV3} to the builder.
         */
        public static boolean useFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * Read by Builder.mergeAction when it rebuilds the field builder after adopting another
         * message's list.
         */
        public static boolean useFieldBuildersForBuilder() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static MobileActions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getMobileActionsDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MobileActions)) {
                return super.equals(obj);
            }
            MobileActions other = (MobileActions) obj;

            boolean result = true;
            // List.equals compares element by element in order, so the same actions in a different
            // order are not equal.
            result = result && getActionsList().equals(other.getActionsList());
            return result;
        }

        public List<MobileAction> getActionsList() {
            return actions_;
        }

        @Override
        public MobileActions getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<MobileActions> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Each element adds a tag byte, a length varint and its own size. Example: an element
            // whose datas has 3 bytes is 5 bytes long, so it adds 1 + 1 + 5 = 7.
            for(int i = 0; i < actions_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(1, actions_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }

            // 779 is 19 * 41, the same starting value MobileAction.hashCode reaches in two steps.
            int hash = 779 + getDescriptor().hashCode();
            // The field takes part in the hash only when the list is non-empty.
            if (getActionsCount() > 0) {
                hash = 37 * hash + 1;
                hash = 53 * hash + getActionsList().hashCode();
            }

            hash = 29 * hash + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return getMobileActionsFieldAccessorTable().ensureFieldAccessorsInitialized(
                    MobileActions.class, Builder.class);
        }

        public int getActionsCount() {
            return actions_.size();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            // The default instance gets a fresh Builder; any other message is merged into a new
            // one, which adopts its list without copying it.
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeAction(this);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // An empty list writes nothing, matching the size of 0 from getSerializedSize.
            for(int i = 0; i < actions_.size(); ++i) {
                output.writeMessage(1, actions_.get(i));
            }

        }

        static {
            DEFAULT_INSTANCE = new MobileActions();
            PARSER = new AbstractParser<MobileActions>() {
                public MobileActions parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new MobileActions(input, extensionRegistry);
                }
            };
        }

        /**
         * Protobuf type {@code proto.MobileActions}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MobileActionsOrBuilder {
            /**
             * Bit 0 set means actions_ is this builder's own mutable ArrayList; clear means it may
             * be shared with a message or be the immutable empty list.
             */
            public int bitField0_;
            /**
             * Used only while actionsBuilder_ is null; getActionsFieldBuilder sets it to null once
             * the list has moved into the field builder.
             */
            public List<MobileAction> actions_ = Collections.emptyList();
            /**
             * Once created, this holds the elements instead of actions_, so each method checks it
             * before touching the plain list.
             */
            public RepeatedFieldBuilderV3<MobileAction, MobileAction.Builder, MobileActionOrBuilder> actionsBuilder_;

            public Builder() {
                this.maybeForceBuilderInitialization();
            }

            public Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            /**
             * Copy-on-write: a shared or immutable list is copied into a new ArrayList before the
             * first change, and bit 0 then marks the copy as owned.
             */
            public final void ensureActionsIsMutable() {
                if ((bitField0_ & 1) != 1) {
                    actions_ = new ArrayList(actions_);
                    bitField0_ = bitField0_ | 1;
                }

            }

            public final RepeatedFieldBuilderV3<MobileAction, MobileAction.Builder, MobileActionOrBuilder> getActionsFieldBuilder() {
                if (actionsBuilder_ == null) {
                    // Hands over the current list along with whether this builder owns it, plus
                    // the parent and clean state, then drops actions_ so the two stores are never
                    // used at once.
                    actionsBuilder_ = new RepeatedFieldBuilderV3(actions_, (bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    actions_ = null;
                }

                return actionsBuilder_;
            }

            public List<MobileAction> getActionsList() {
                // The plain list is exposed only through an unmodifiable view, so callers cannot
                // bypass ensureActionsIsMutable.
                return actionsBuilder_ == null ? Collections.unmodifiableList(actions_) : actionsBuilder_.getMessageList();
            }

            public final void maybeForceBuilderInitialization() {
                // Switches the builder into field-builder mode at construction time when the
                // runtime flag asks for it.
                if (MobileActions.useFieldBuilders()) {
                    getActionsFieldBuilder();
                }

            }

            public Builder addAction(MobileAction value) {
                RepeatedFieldBuilderV3<MobileAction, MobileAction.Builder, MobileActionOrBuilder> fieldBuilder = actionsBuilder_;
                if (fieldBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    // Makes sure the list is owned before adding, so a list adopted from a message
                    // by mergeAction is never changed in place.
                    ensureActionsIsMutable();
                    actions_.add(value);
                    onChanged();
                } else {
                    fieldBuilder.addMessage(value);
                }

                return this;
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public MobileActions build() {
                MobileActions result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public MobileActions buildPartial() {
                MobileActions result = new MobileActions(this);
                if (actionsBuilder_ == null) {
                    // Freezes the owned list for the message and clears bit 0, since -2 has every
                    // bit set except bit 0, so a later add copies the list first and leaves the
                    // built message unchanged.
                    if ((bitField0_ & 1) == 1) {
                        actions_ = Collections.unmodifiableList(actions_);
                        bitField0_ = bitField0_ & -2;
                    }

                    MobileActions.setActionsOf(result, actions_);
                } else {
                    // The field builder produces the list of built elements for the message.
                    MobileActions.setActionsOf(result, actionsBuilder_.build());
                }

                onBuilt();
                return result;
            }

            public Builder clear() {
                super.clear();
                // In list mode this resets to the shared empty list and gives up ownership; in
                // field-builder mode the field builder empties itself.
                if (actionsBuilder_ == null) {
                    actions_ = Collections.emptyList();
                    bitField0_ = bitField0_ & -2;
                } else {
                    actionsBuilder_.clear();
                }

                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public MobileActions getDefaultInstanceForType() {
                return MobileActions.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return getMobileActionsDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return getMobileActionsFieldAccessorTable().ensureFieldAccessorsInitialized(MobileActions.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeAction(MobileActions other) {
                if (other == MobileActions.getDefaultInstance()) {
                    return this;
                } else {
                    if (actionsBuilder_ == null) {
                        // In list mode, messages with no actions change nothing and skip the
                        // onChanged inside this block.
                        if (!MobileActions.getActionsOf(other).isEmpty()) {
                            if (actions_.isEmpty()) {
                                // An empty builder adopts the other message's list by reference;
                                // with bit 0 cleared, the next add copies it first.
                                actions_ = MobileActions.getActionsOf(other);
                                bitField0_ = bitField0_ & -2;
                            } else {
                                this.ensureActionsIsMutable();
                                // A non-empty builder first makes its list owned, then appends the
                                // other's actions after its own, keeping both orders.
                                actions_.addAll(MobileActions.getActionsOf(other));
                            }

                            onChanged();
                        }
                    } else if (!MobileActions.getActionsOf(other).isEmpty()) {
                        // An empty field builder is disposed and the builder falls back to
                        // adopting the other's list, as in list mode.
                        if (actionsBuilder_.isEmpty()) {
                            actionsBuilder_.dispose();

                            actionsBuilder_ = null;
                            actions_ = MobileActions.getActionsOf(other);
                            bitField0_ = bitField0_ & -2;
                            RepeatedFieldBuilderV3 fieldBuilder = null;
                            // The field builder is rebuilt around the adopted list only when the
                            // runtime flag is set; otherwise the builder stays in list mode.
                            if (MobileActions.useFieldBuildersForBuilder()) {
                                fieldBuilder = this.getActionsFieldBuilder();
                            }

                            actionsBuilder_ = fieldBuilder;
                        } else {
                            // A non-empty field builder appends the other's actions after its
                            // current ones.
                            actionsBuilder_.addAllMessages(MobileActions.getActionsOf(other));
                        }
                    }

                    // Called for every merge except one with the default instance, even when the
                    // other message has no actions.
                    this.onChanged();
                    return this;
                }
            }

            public Builder mergeFrom(Message other) {
                // Same-type messages take the list merge above; any other Message goes through the
                // base class reflection-based merge.
                if (other instanceof MobileActions) {
                    return this.mergeAction((MobileActions)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MobileActions parsedMessage = null;

                try {
                    // Parses a whole MobileActions message before merging it into this builder.
                    parsedMessage = (MobileActions)MobileActions.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the partial message, whose list the stream constructor has
                    // frozen, is recovered and merged in the finally block before the IOException
                    // is rethrown.
                    parsedMessage = (MobileActions)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeAction(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Unknown fields are discarded, so this builder never stores them.
             */
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * Ignores the given set, so no unknown fields reach the built message.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }
        }
    }

    /**
     * Protobuf type {@code proto.MobileActions}
     */
    public interface MobileActionsOrBuilder extends MessageOrBuilder {

    }

    static {
        // Serialized descriptor for both message types; it is read only by
        // internalBuildGeneratedFileFrom below, and the field names and order it declares must
        // match the accessor names and indexes used in this block.
        String[] descriptorData = new String[] {
                "\n\022MobileAction.proto\022\005proto\"\035\n\014MobileAction\022\r\n\005datas\030\001 \001(\f\"5\n\rMobileActions" +
                        "\022$\n\007actions\030\001 \003(\0132\023.proto.MobileActionB8\n&com.com.kugou.da" +
                        "tacollect.biimpl.voB\016MobileActionVob\006pro" +
                        "to3"
        };
        // Receives the built file descriptor and stores it through setFileDescriptor; it returns
        // null because there are no extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                setFileDescriptor(root);
                return null;
            }
        };

        // The empty array means the descriptor depends on no other descriptor files.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                }, assigner);

        // Index 0 is bound to MobileAction; this call needs fileDescriptor to have been set by the
        // assigner above, so it must stay after internalBuildGeneratedFileFrom.
        mobileActionDescriptor = getFileDescriptor().getMessageTypes().get(0);
        // The name Datas is resolved later, by reflection, against getter and setter methods built
        // from that name on the message and Builder classes.
        mobileActionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                mobileActionDescriptor,
                new String[] { "Datas", });

        // Index 1 is bound to MobileActions; the accessor name Actions is resolved the same lazy
        // way, against the repeated-field method names.
        mobileActionsDescriptor = getFileDescriptor().getMessageTypes().get(1);
        mobileActionsFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                mobileActionsDescriptor,
                new String[] { "Actions", });
    }

    public static Descriptors.Descriptor getMobileActionDescriptor() {
        return mobileActionDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getMobileActionFieldAccessorTable() {
        return mobileActionFieldAccessorTable;
    }

    public static GeneratedMessageV3.FieldAccessorTable getMobileActionsFieldAccessorTable() {
        return mobileActionsFieldAccessorTable;
    }

    public static Descriptors.Descriptor getMobileActionsDescriptor() {
        return mobileActionsDescriptor;
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Returns the descriptor it stores; the assigner callback in the static block is its only
     * caller in this code.
     */
    public static Descriptors.FileDescriptor setFileDescriptor(Descriptors.FileDescriptor fd) {
        fileDescriptor = fd;
        return fd;
    }
}
