/*
 * Compresses byte arrays with an LZ77-style scheme at level 1 or level 3, and decompresses the
 * result. compress writes a 9-byte header and then interleaves 4-byte control words with tokens.
 * Each control word holds one bit for each of up to 31 following tokens: 1 for a back-reference, 0
 * for a literal byte. Level 1 refers back through a 4096-slot table keyed by a hash of three
 * bytes, and decompress rebuilds the same table from its own output, so a token carries only the
 * slot number. Level 3 keeps up to 16 positions per slot and writes explicit offsets. Input that
 * does not shrink enough is stored raw behind the header with the finished bit clear.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

/**
 * ByteCompressor 是一种快速的lz77压缩实现
 * 支持压缩方式一（单一哈希槽）与压缩方式三（哈希链）
 */
public class ByteCompressor {//方式一与方式三

    public static final int levelZero = 0;
    public static final int levelBase =0;
    public static final int levelOne = 1;
    public static final int levelFive = 5;
    public static final int levelEnd = 0;

    //----------------------------------------------------

    private static final int HASH_TABLE_SIZE = 1 << 12;

    //----------------------------------------------------

    private static final int HEADER_BIT_MASK = 1 << 1;

    /**
     * Bit 1 of the first byte selects the long 9-byte header; without it a 3-byte header with
     * one-byte sizes is assumed. writeHeader always sets this bit.
     */
    static int headerLength(byte[] buf){
        return (buf[0] & HEADER_BIT_MASK)==HEADER_BIT_MASK?9:3;
    }

    /**
     * In the long header, bytes 5 to 8 hold the decompressed size little-endian; in the short
     * header it is byte 2.
     */
    public static long readDecompressedSize(byte[] buf){
        if (headerLength(buf)==9)
            return readLittleEndian(buf, 1+4, 4);
        return readLittleEndian(buf,1+1,1);
    }
    /**
     * In the long header, bytes 1 to 4 hold the compressed size, header included; in the short
     * header it is byte 1.
     */
    public static long readCompressedSize(byte[] buf){
        if(headerLength(buf)==9)
            return readLittleEndian(buf,1,4);
        return readLittleEndian(buf,1,1);
    }
    /**
     * Byte 0 packs bit 0 as finished (1 means tokens follow, 0 means a raw copy), bit 1 as the
     * long-header flag, the level from bit 2, and bit 6. decompress reads the level back from bits
     * 2 and 3 only.
     */
    private static void writeHeader(byte []out,int level,boolean finished,int decompressedSize, int compressedSize){
        out[0] =(byte) (finished?1:0);
        out[0] |=HEADER_BIT_MASK;
        out[0]|=level<<2;
        out[0] |= 0x40;
        writeLittleEndian(out, 1, compressedSize, 4);
        writeLittleEndian(out,1+4,decompressedSize,4);
    }
    /**
     * Any level other than 1 or 3 throws. The main loop stops 11 bytes (END_MARGIN + WORD_SIZE +
     * 1) short of the end, and the tail loop writes the remaining bytes as literals.
     */
    public static byte[] compress(byte[] input, int compressionLevel) {

        // The 400 spare bytes give room for the header and control words; the result is trimmed to
        // outPos before it is returned.
        byte []out=new byte[input.length+400];

        // Used at level 1 only: holds the full 24-bit value last hashed into each slot, so an
        // equal value proves the three bytes are identical.
        int[] hashTable = new int[HASH_TABLE_SIZE];
        // Level 1 uses it as a slot-filled flag; level 3 uses it as a running count whose low four
        // bits pick the next ring entry.
        byte[] hashCounter = new byte[HASH_TABLE_SIZE];

        // This is the last index where the main loop may start a token. It is negative for inputs
        // under 11 bytes, and those inputs go entirely through the literal tail loop.
        int maxBytesToProcess = input.length- END_MARGIN - WORD_SIZE - 1;

        if(compressionLevel!=1&&compressionLevel!=3){
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int[][]hashTable2;
        // Level 1 stores one position per slot; level 3 stores a ring of 16.
        if(compressionLevel==1)//一个数组
            hashTable2=new int[HASH_TABLE_SIZE][MIN_CHAIN];
        else
            //多维数字
            hashTable2 = new int[HASH_TABLE_SIZE][MAX_CHAIN];

        //----------------------------------------------------

        // compress

        if (input.length==0) {
            // For empty input only a header is written, with the finished bit clear, so decompress
            // takes the raw-copy path and returns an empty array.
            byte[] rawBytes=new byte[9];
            writeHeader(rawBytes,compressionLevel,false,0,9);
            return rawBytes;
        }
        //对数据进行匹配
        int outPos = 9+4;
        int hash = 0;
        int idx = 0;
        // Position of the control word being filled; its four bytes are reserved now and written
        // once 31 token bits have been gathered.
        int posCtrlMemcpy = 9;
        if(maxBytesToProcess>=0)
           hash= (int) readLittleEndian(input,0,4-1);
        // Counts the literals since the last level-1 match; a distance-1 run match is only
        // admitted after at least 3 of them.
        int lastRealByte = 0;
        // Bit 31 is a sentinel. Each token shifts the mask right, and a match sets bit 31 again.
        // After 31 tokens the sentinel reaches bit 0, which triggers the flush below.
        long ctrlMemcpyMask = 0x80000000L;

        while(idx<=maxBytesToProcess){

            // The raw fallback is checked only at control-word boundaries. Past three quarters of
            // the input, output that has not saved at least idx/32 bytes is abandoned. For
            // example, with 1000 input bytes and idx 760 (over 750), raw storage is chosen once
            // outPos exceeds 760 - 23 = 737.
            if((ctrlMemcpyMask&1)==1){
                // 压缩效果不佳时直接按未压缩格式输出
                if(idx>(input.length>>2)*3&&outPos>idx-(idx>>5)){
                    byte[] rawBytes=new byte[9+input.length];
                    writeHeader(rawBytes,compressionLevel,false,input.length,input.length+9);
                    System.arraycopy(input,0,rawBytes,9,input.length);
                    return rawBytes;
                }

                // The shift puts the first token's bit at bit 0 and sets bit 31 as the sentinel
                // that decompress counts down to.
                writeLittleEndian(out,posCtrlMemcpy,ctrlMemcpyMask>>>1|0x80000000L,4);
                ctrlMemcpyMask=0x80000000L;
                posCtrlMemcpy=outPos;
                outPos+=4;
            }

//----------------------------------------------------
            //处理匹配，写入数组

            if(compressionLevel==1){
                // Folds the 24-bit hash to 12 bits by XORing its high half onto its low half and
                // masking with 4095.
                int hashIdx=(hash>>>12^hash)&(HASH_TABLE_SIZE-1);
                int posReference=hashTable2[hashIdx][0];
                int hashDiff=hashTable[hashIdx]^hash;
                hashTable[hashIdx]=hash;
                hashTable2[hashIdx][0]=idx;
                // A match needs the identical three bytes, a used slot and a distance over 2.
                // Distance 1 is taken only inside a run: at least 3 literals since the last match,
                // and the six bytes from idx-3 to idx+2 all equal.
                if(hashDiff==0&&hashCounter[hashIdx]!=0&&
                        ((idx-posReference)>2||
                        idx==posReference+1&&lastRealByte>=3&&idx>3&&
                        input[idx]==input[idx-3]&&
                        input[idx]==input[idx-2]&&
                        input[idx]==input[idx-1]&&
                        input[idx]==input[idx+1]&&
                        input[idx]==input[idx+2]
                        )){
                    ctrlMemcpyMask=(ctrlMemcpyMask>>>1)|0x80000000L;
                    int matchEnd=idx+3;
                    // If the fourth byte differs, the match is exactly 3 bytes and is written as
                    // slot<<4 | 1; decompress adds 2 to the low nibble.
                    if(input[posReference+3]!=input[matchEnd]){
                        int index=hashIdx<<4|1;
                        out[outPos+0]=(byte) (index>>>0);
                        out[outPos+1]=(byte) (index>>>8);
                        outPos+=2;
                    }else{
                        // Caps the length so the match ends at least 4 bytes before the end of
                        // input, leaving room for the next 3-byte hash read, and at 255 so it fits
                        // one byte.
                        int maxLength=input.length-4-idx+1-1;
                        if(maxLength>255){
                            maxLength=255;
                        }
                        matchEnd=idx+4;
                        //扩展匹配
                        if(input[posReference+matchEnd-idx]==input[matchEnd]){
                            matchEnd++;
                            if(input[posReference+matchEnd-idx]==input[matchEnd]){
                                matchEnd++;
                                while(input[posReference+matchEnd-idx]==input[matchEnd]&&
                                        matchEnd-idx<maxLength) matchEnd++;
                            }
                        }
                        int bestLength=matchEnd-idx;
                        int index=hashIdx<<4;
                        // Lengths 4 to 17 are stored in the low nibble as length-2 (2 to 15) in
                        // two bytes. Longer ones leave the nibble 0 and put the length in a third
                        // byte; for example, length 40 gives the two slot bytes and then 40.
                        if(bestLength<18){
                            bestLength-=2;
                            int code=bestLength|index;
                            out[outPos+0]=(byte) (code>>>0);
                            out[outPos+1]=(byte) (code>>>8);
                            outPos+=2;
                        }else{
                            writeLittleEndian(out,outPos,bestLength<<16|index,3);
                            outPos+=3;
                        }
                    }
                    // Positions inside the match are not entered into the table; decompress skips
                    // them the same way.
                    hash=(int) readLittleEndian(input,matchEnd,4-1);
                    idx=matchEnd;
                    lastRealByte=0;
                    continue;
                }
                lastRealByte++;
                hashCounter[hashIdx]=1;
                out[outPos]=input[idx];
                idx++;
                outPos++;
                // Slides the hash by one byte: the oldest byte drops out and input[idx+2] becomes
                // the top byte, giving the three bytes at the new idx.
                hash=hash>>>8&0xFFFF|(input[idx+2]&0xFF)<<16;
                ctrlMemcpyMask>>>=1;
                continue;
            }

            hash=(int) readLittleEndian(input,idx,3);
            int maxLength=input.length-4-idx+1-1;
            if(maxLength>255){
                maxLength=255;
            }
            int hashIdx=(hash>>>12^hash)&(HASH_TABLE_SIZE-1);
            int counter = hashCounter[hashIdx];
            int bestOffset=0;
            int bestLength=0;

            // Walks the filled ring entries. A negative byte counter means it has wrapped past
            // 127, so all 16 entries are treated as filled.
            for(int i=0;i<MAX_CHAIN&&(counter>i||counter<0);i++){
                int posReferenceIterator=hashTable2[hashIdx][i];
                // A candidate must repeat the three hashed bytes and lie at least 3 bytes back;
                // length extension then starts after those 3 bytes.
                if((byte)hash==input[posReferenceIterator]&&
                        (byte)(hash>>>8)==input[posReferenceIterator+1]&&
                        (byte)(hash>>>16)==input[posReferenceIterator+2]&&
                        posReferenceIterator<idx-2){
                    int currentLength = WORD_SIZE - 1;
                    while(input[posReferenceIterator+currentLength]==input[idx+currentLength]&&
                            currentLength <maxLength){
                        currentLength++;
                    }
                    // The longest match wins. On a tie the later position wins, giving a shorter
                    // offset and so possibly a smaller token.
                    if ((currentLength > bestLength) || ((currentLength == bestLength) && (posReferenceIterator > bestOffset))) {
                        bestOffset = posReferenceIterator;
                        bestLength = currentLength;
                    }
                }
            }
            // Records idx in the ring at counter mod 16, overwriting the oldest entry once the
            // ring is full.
            hashTable2[hashIdx][counter&MAX_CHAIN-1]=idx;
            counter++;
            hashCounter[hashIdx]=(byte) counter;

            int offset;
            // Offsets must stay below 131071 to fit the 17-bit offset field of the larger token
            // forms.
            if(bestLength>=WORD_SIZE-1&&(offset=idx-bestOffset)<131071){
                // Enters every position inside the match into the chains so later matches can
                // reach them.
                for(int i=1;i<bestLength;i++){
                    int pos=idx+i;
                    hash=(int)readLittleEndian(input,pos,4-1);
                    int posHashIdx=(hash>>>12^hash)&(HASH_TABLE_SIZE-1);
                    byte count=hashCounter[posHashIdx]++;
                    hashTable2[posHashIdx][count&MAX_CHAIN-1]=pos;
                }
                idx+=bestLength;
                ctrlMemcpyMask=(ctrlMemcpyMask>>>1)|0x80000000L;
                //使用复制
                if(bestLength==3&&offset<=63){
                    writeLittleEndian(out,outPos,offset<<2,1);
                    outPos++;
                }else if(bestLength==3&&offset<=16383){
                    writeLittleEndian(out,outPos,(offset)<<2|1,2);
                    outPos+=2;
                }else if(bestLength<=18&&offset<=1023){
                    // 10 is two bytes: length-3 in bits 2 to 5 and the offset in bits 6 to 15. For
                    // length 10 at offset 100, 100<<6 | 7<<2 | 2 = 6430, written as 0x1E then
                    // 0x19.
                    writeLittleEndian(out,outPos,(offset<<6)|((bestLength-3)<<2)|2,2);
                    outPos+=2;
                }else if(bestLength<=33){
                    // 11 as three bytes: length-2 in bits 2 to 6 (never 0, since length is at
                    // least 3) and the offset from bit 7.
                    writeLittleEndian(out,outPos,((offset)<<7)|((bestLength-2)<<2)|3,3);
                    outPos+=3;
                }else{
                    // 11 as four bytes: bits 2 to 6 are zero, length-3 sits in bits 7 to 14 and
                    // the offset starts at bit 15. decompress recognises this form by ctrl & 0x7f
                    // == 3.
                    writeLittleEndian(out,outPos,(offset<<15)|((bestLength-3)<<7)|3,4);
                    outPos+=4;
                }
            }
            else {
                out[outPos + 0] = input[idx + 0];
                idx += 1;
                outPos += 1;//1-0
                ctrlMemcpyMask >>>= 1;
            }
            }

            // The tail writes the remaining bytes as literals, still flushing a control word every
            // 31 tokens.
            while(idx<=input.length-1)
            {
                if((ctrlMemcpyMask&1)==1){

                    writeLittleEndian(out,posCtrlMemcpy,ctrlMemcpyMask>>>1|0x80000000L,4);
                    posCtrlMemcpy=outPos;
                    ctrlMemcpyMask=0x80000000L;
                    outPos+=4;
                }
                out[outPos+0]=input[idx+0];
                idx+=1;
                outPos+=1;
                ctrlMemcpyMask>>>=1;
            }
            // Shifts the partial mask until the sentinel reaches bit 0, so after the final shift
            // the last word's token bits start at bit 0, like those of full words.
            while((ctrlMemcpyMask&1)!=1){
                ctrlMemcpyMask>>>=1;
            }
            writeLittleEndian(out,posCtrlMemcpy,ctrlMemcpyMask>>>1|0x80000000L,4);
            // The finished bit is set so that decompress parses tokens; the compressed size is the
            // total length, header included.
            writeHeader(out,compressionLevel,true,input.length,outPos);
            int resultSize=outPos;
            byte []tempBytes=new byte[resultSize];
            System.arraycopy(out,0,tempBytes,0,resultSize);
            return tempBytes;
    }

    //----------------------------------------------------
    // 小端序读写
    static long readLittleEndian(byte []input,int posInput,int length){
        // Assembles length bytes, lowest first, into a long; length 3 gives the 24-bit hashes used
        // above.
        long readBytes=0;
        for(int i=0;i<length;i++){
            readBytes|=(input[posInput+i]&0xFFL)<<(8*i);
        }
        return readBytes;
    }

    /**
     * Stores the low length bytes of value, lowest first; any higher bits are dropped.
     */
    static void writeLittleEndian(byte [] output,int posOutput,long value,int length){
        for(int i=0;i<length;i++){
            output[posOutput+i]=(byte) (value>>>(8*i));
        }
    }

    //----------------------------------------------------

    private static final int END_MARGIN = 6;//边距
    /**
     * WORD_SIZE - 1 = 3 is the minimum match length at both levels.
     */
    private static final int WORD_SIZE = 4;//4个字节
    private static final int COUNTER_SIZE = 4;
    private static final int HEADER_LENGTH = 9;
    private static final int MIN_CHAIN = 1;
    /**
     * Chain length for level 3; the index mask MAX_CHAIN-1 works only because this is a power of
     * two.
     */
    private static final int MAX_CHAIN = 16;

    /**
     * Reverses compress, taking the output size and level from the header; levels other than 1 and
     * 3 throw.
     */
    public static byte []decompress(byte[]input){
        int resultSize=(int) readDecompressedSize(input);
        int posInput=headerLength(input);
        byte []output=new byte[resultSize];
        int[]hashTable=new int[HASH_TABLE_SIZE];
        byte[]hashCounter=new byte[HASH_TABLE_SIZE];
        // Same bound as in compress: past it, every remaining token is a literal.
        int maxBytesToProcess=resultSize-END_MARGIN-WORD_SIZE- 1;
        int posOutput=0;

        int compressionLevel = input[0] >>> 2 & 3;

        if(compressionLevel!=1&&compressionLevel!=3){
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A clear finished bit means the data after the header is raw.
        if((input[0]&1)!=1){
            byte[] tempBytes = new byte[resultSize];
            System.arraycopy(input, headerLength(input), tempBytes, 0, resultSize);
            return tempBytes;
        }
        // Starting at 1 forces a control word read at once; a mask of exactly 1 means only the
        // sentinel bit is left.
        long ctrlMemcpyMask = 1;
        int lastMatch=-1;
        int ctrlMemcpy=0;
        while(true){
            if(ctrlMemcpyMask==1){
                ctrlMemcpyMask = readLittleEndian(input, posInput, 4);
                posInput+=4;
                if(posOutput<=maxBytesToProcess) {
                    // Peeks at the next token bytes (3 for level 1, 4 for level 3) so the token
                    // can be decoded; they are rolled forward after literals and re-read after
                    // matches.
                    ctrlMemcpy = (int) readLittleEndian(input, posInput, compressionLevel==1?4-1:4);
                }
            }
            if ((ctrlMemcpyMask & 1) == 1) {
                ctrlMemcpyMask >>>= 1;

                int posReference;

                if (compressionLevel == 1) {
                    // A level-1 token carries a table slot, not an offset; the table holds the
                    // positions compress had, rebuilt from decoded output.
                    int hashIdx = ctrlMemcpy >>> 4 & HASH_TABLE_SIZE - 1;
                    posReference= hashTable[hashIdx];
                    int mLenToCopy=ctrlMemcpy&0xF;
                    if (mLenToCopy != 0) {
                        mLenToCopy += 2;
                        posInput += 2;
                    }else{
                        mLenToCopy=input[posInput+2]&0xFF;
                        posInput+=3;
                    }
                    // The byte-by-byte copy makes an overlapping source, such as distance 1,
                    // repeat bytes as a run.
                    output[posOutput +0]= output[posReference +0];
                    output[posOutput +1]= output[posReference +1];
                    output[posOutput +2]= output[posReference +2];
                    for (int i = 3; i< mLenToCopy; i++)
                        output[posOutput + i]= output[posReference + i];
                    posOutput += mLenToCopy;
                    // Brings the table up to the match start by inserting each position from
                    // lastMatch+1, then skips the positions inside the match, as compress does.
                    int cacheKey = (int)readLittleEndian(output, lastMatch + 1, 4 - 1);
                    while(lastMatch<posOutput-mLenToCopy)
                    {
                        lastMatch++;
                        int cacheHash = (cacheKey >>> 12 ^ cacheKey) & (HASH_TABLE_SIZE - 1);
                        hashTable[cacheHash] = lastMatch;
                        hashCounter[cacheHash] = 1;
                        cacheKey = cacheKey >>> 8 & 0xFFFF | (output[lastMatch + 3] & 0xFF) << 16;
                    }
                    ctrlMemcpy = (int)readLittleEndian(input, posInput, 4 - 1);
                    lastMatch =posOutput- 1;

                } else {
                    int offset;
                    int mLenToCopy;
                    // Decodes the token form from its low two bits, mirroring the four forms
                    // written by compress.
                    if ((ctrlMemcpy & 0x3) == 0) {
                        offset = (ctrlMemcpy & 0xff) >>> 2;
                        mLenToCopy=3;
                        posInput++;
                    } else if ((ctrlMemcpy & 0x2) != 0) {
                        if ((ctrlMemcpy & 0x1) == 0) {
                            offset = (ctrlMemcpy & 0xffff) >>> 6;
                            mLenToCopy=((ctrlMemcpy >>> 2) & 0xf) + 3;
                            posInput+=2;
                        } else if ((ctrlMemcpy & 0x7f) != 3) {
                            offset = (ctrlMemcpy >>> 7) & 0x1ffff;
                            mLenToCopy=((ctrlMemcpy >>> 2) & 0x1f) +2;
                            posInput+=3;
                        } else {
                            offset = ctrlMemcpy >>> 15;
                            mLenToCopy=((ctrlMemcpy >>> 7 )& 0xff) + 3;
                            posInput+=4;
                        }
                    } else {
                        offset = (ctrlMemcpy & 0xffff)>>>2;
                        mLenToCopy=3;
                        posInput+=2;
                    }
                    // At level 3 the source lies an explicit distance behind the current output
                    // position.
                    posReference = posOutput - offset;
                    output[posOutput + 0] = output[posReference + 0];
                    output[posOutput + 1] = output[posReference + 1];
                    output[posOutput + 2] = output[posReference + 2];
                    for (int i = 3; i < mLenToCopy; i++)
                        output[posOutput + i] = output[posReference + i];
                    posOutput += mLenToCopy;

                    ctrlMemcpy = (int)readLittleEndian(input, posInput, 4);
                }
            } else {
                if (posOutput <= maxBytesToProcess) {
                    output[posOutput + 0] = input[posInput + 0];
                    posOutput += 1;
                    posInput += 1;
                    ctrlMemcpyMask >>>= 1;
                    if (compressionLevel == 1) {
                        // Inserts every position whose three bytes are now decoded, so the table
                        // lags the output by two bytes.
                        while (lastMatch < posOutput - (WORD_SIZE - 1)) {
                            lastMatch++;
                            int hash = (int)readLittleEndian(output, lastMatch, 4 - 1);
                            int hashIdx = (hash ^ (hash >>>  12)) & (HASH_TABLE_SIZE - 1);
                            hashTable[hashIdx] = lastMatch;
                            hashCounter[hashIdx] = 1;
                        }
                        // Rolls the peeked token bytes forward by one, shifting in the next byte
                        // of input.
                        ctrlMemcpy = (0xFFFF & ctrlMemcpy >> 8) | (input[posInput + 2] & 0xFF) << 16;
                    }else
                        ctrlMemcpy = (0xFFFF & ctrlMemcpy >> 8) | (input[posInput + 2] & 0xFF) << 16 | (input[posInput + 3] & 0xFF) << 24;
                } else {
                    // The tail copies literals up to resultSize and skips each control word
                    // unread, because compress wrote only literals here; the mask is reset to
                    // 1<<31 so the next skip comes after 31 bytes.
                    for (; posOutput <= resultSize - 1; ) {
                        if (ctrlMemcpyMask == 1) {
                            posInput += 4;
                            ctrlMemcpyMask = 1L << 31;

                        }
                        output[posOutput] = input[posInput];
                        posOutput += 1;
                        posInput += 1;
                        ctrlMemcpyMask >>>= 1;
                    }
                    break;
                }
            }
        }
        return output;
    }

}
